package unnamed;

import java.util.Random;

/**
 * Псевдослучайный генератор.
 */
public final class RandomSource {
    /**
     * Псевдослучайный генератор.
     */
    private final Random random;

    /**
     * Конструктор класса по умолчанию.
     */
    public RandomSource() {
        this.random = new Random();
    }

    /**
     * Конструктор класса с указанным зерном.
     */
    public RandomSource(long seed) {
        // The same seed always yields the same sequence of values; the unseeded constructor gives
        // no such guarantee.
        this.random = new Random(seed);
    }

    /**
     * Возвращаем целочисленное значение.
     * @return случайное значение.
     */
    public final int nextInt() {
        return this.random.nextInt();
    }
}
