/*
 * Keeps high scores as parallel vectors of names and time strings, persisted in PrefsStore under
 * "NAME" and "TIME" in pages of three entries. loadScores seeds the store on first use or reads it
 * back, and getScoreRows and saveScore address entries by page. saveScore uses the static vectors
 * directly, so loadScores or getScoreRows must run first.
 */
package unnamed;

import java.util.Vector;

/**
 * Scores storage class.
 */
public final class HighScores {
       
    private static Vector names;
        private static Vector times;
    
    private static int entriesPerPage=3;
    public static void loadScores(){
  
    if( PrefsStore.getInstance().getVector("NAME")==null){
         
         // Four pages of three gives twelve entries.
         int length=4*entriesPerPage;
                names = new Vector();
       times = new Vector();  
        
        System.out.println("vctName"+names);
         for(int i=0;i<length;i++){
             names.addElement("NAME");
             // The seed time is the string "999", so any lower time replaces it.
             times.addElement("999");
         }
     
         PrefsStore.getInstance().putVector(names, "NAME");
         PrefsStore.getInstance().putVector(times, "TIME");
        }
    else {
  
        names=PrefsStore.getInstance().getVector("NAME");
         times= PrefsStore.getInstance().getVector("TIME");
      
    }
    
      // persist the scores
     PrefsStore.getInstance().save();
    }
    
    
    
    public static String[] getScoreRows(int page){
                  loadScores();
                  // Only entriesPerPage slots get filled, so the fourth element stays null.
                  String[] entries =new String[4]; 
    
 names=PrefsStore.getInstance().getVector("NAME");
  times= PrefsStore.getInstance().getVector("TIME");
    
  // Page 2 covers indices 6 to 8.
  int start=page*entriesPerPage;
  int end=start+entriesPerPage;
   int i=0;
   for( int j=start;j<end;j++){
           entries[i]=""+names.elementAt(j).toString()+"    "+times.elementAt(j).toString();
              i++;
   }
    
    return entries;    
    }
      
    public static void saveScore(int page, String name, int time){
       System.out.println("save "+name+" "+time);
     int start=page*entriesPerPage;
  int end=start+entriesPerPage;
      
 for (int i=start;i<end;i++){
     int curTime=(Integer.parseInt(times.elementAt(i).toString()));
     if(curTime>time){
    
         // Inserting at i shifts the page down one, and removing index end then drops its old last
         // entry. For example, page 1 beaten at 4 loses old index 5, keeping twelve entries.
         times.insertElementAt(""+time, i);
         names.insertElementAt(name, i);
         System.out.println("saved "+names.elementAt(i).toString()+" "+times.elementAt(i).toString());
         // drop the entry that was pushed out of this page
         times.removeElementAt(end);
         names.removeElementAt(end);
         
       
 PrefsStore.getInstance().putVector(names, "NAME");
PrefsStore.getInstance().putVector(times, "TIME");
PrefsStore.getInstance().save();
     
         break;
     }
 }
               
    }
    
   
    
}
