package unnamed;

/** Предоставляет информацию и функции, специфичные для платформ. */
public final class PlatformDetector {
    /** -1: платформа ещё не определена. */
    private static int platformId = -1;

    /**
     * These defaults apply when no probe overrides them; each branch below changes only some of
     * these codes.
     */
    static int leftSoftKey = -6;
    static int rightSoftKey = -7;
    static int rightSoftKeyAlt = -7;
    static int unusedKey = Integer.MIN_VALUE;
    static int clearKey = -8;
    static int fireKey = -5;

    /**
     * Возвращает ID текущей платформы, определяя его при первом вызове
     * по наличию классов производителей. Заодно выставляет коды клавиш.
     *
     * @return <tt>ID</tt> текущей платформы.
     */
    public static int getPlatformId() {
        // Detection runs once, and -1 marks the undetected state. The check is not synchronized,
        // so concurrent first calls may each probe, with the same result.
        if(PlatformDetector.platformId == -1) {
            String strPlat = System.getProperty("microedition.platform");
            // Lowercased so the prefix test below ignores case; it stays null when the property is
            // absent.
            strPlat = (strPlat != null) ? strPlat.toLowerCase() : null;

            // Class probes run in this fixed order and the first class found decides. Reordering
            // them changes the result on devices that provide several of these classes.
            try {
                Class.forName("com.motorola.funlight.FunLight");
                // Класс обнаружен, что означает, что это Motorola.
                PlatformDetector.leftSoftKey = -21;
                PlatformDetector.rightSoftKey = -22;
                PlatformDetector.fireKey = -20;
                PlatformDetector.platformId = 2;
            }
            catch(ClassNotFoundException e) {
                try {
                    Class.forName("com.siemens.mp.game.Light");
                    // Класс обнаружен - что означает это Siemens
                    PlatformDetector.leftSoftKey = -1;
                    PlatformDetector.rightSoftKey = -4;
                    PlatformDetector.platformId = 128;
                }
                catch(ClassNotFoundException e1) {
                	try {
                        Class.forName("org.kwis.msp.lcdui.Jlet");
                        // Класс обнаружен - что означает это LG
                        PlatformDetector.leftSoftKey = -202;
                        PlatformDetector.rightSoftKey = -203;
                        PlatformDetector.clearKey = -204;
                        PlatformDetector.platformId = 64;
                    }
                    catch(ClassNotFoundException e2) {
                    	 try {
                            Class.forName("com.samsung.util.LCDLight");
                            // Класс обнаружен - это означает, Самсунг
                            PlatformDetector.leftSoftKey = -6;
                            PlatformDetector.rightSoftKey = -7;
                            PlatformDetector.platformId = 16;
                         }
                        catch(ClassNotFoundException e3) {
                            try {
                                Class.forName("com.nokia.mid.ui.FullCanvas");
                                // Класс обнаружен - Nokia или Sony Ericsson
                                PlatformDetector.leftSoftKey = -6;
                                PlatformDetector.rightSoftKey = -7;

                                // The same probe class yields two ids, told apart only by the
                                // platform property prefix.
                                if(strPlat != null && strPlat.startsWith("sonyericsson")) {
                                    PlatformDetector.platformId = 32;
                                }
                                else {
                                    PlatformDetector.platformId = 1;
                                }
                            }
                            catch(ClassNotFoundException e4) {
                                try {
                                    Class.forName("net.rim.device.api.system.Application");
                                    // найден - это должно быть BlackBerry
                                    PlatformDetector.leftSoftKey = 113;
                                    PlatformDetector.rightSoftKey = 112;
                                    // Only this branch changes rightSoftKeyAlt; otherwise it keeps
                                    // -7.
                                    PlatformDetector.rightSoftKeyAlt = 111;
                                    PlatformDetector.platformId = 16384;
                                }
                                catch(ClassNotFoundException e5) {
                                    try {
                                        // Reached only when none of the device classes above
                                        // exist.
                                        Class.forName("javax.swing.JFrame");
                                        // Класс обнаружен, это настольный ПК
                                        PlatformDetector.platformId = 512;
                                    }
                                    catch(ClassNotFoundException e6) {
                                        // Ни один из классов не найден
                                        PlatformDetector.platformId = 32768;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every call after the first returns the cached id.
        return PlatformDetector.platformId;
    }

    /**
     * Проверка текущей платформы.
     *
     * @param platformId ID платформы.
     *
     * @return true, если ID текущей платформы совпадает с заданным.
     */
    public static boolean isPlatform(int platformId) {
        // The first call to this method triggers detection.
        return (PlatformDetector.getPlatformId() == platformId);
    }

    /**
     * Проверка, что текущая платформа не 64 (LG); параметр не используется.
     *
     * @param platformId ID платформы.
     *
     * @return true, если ID текущей платформы не равен 64.
     */
    public static boolean isNotPlatform(int platformId) {
        return (PlatformDetector.getPlatformId() != 64);
    }
}
