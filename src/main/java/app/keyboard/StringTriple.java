/*
 * Holds three strings set once by the constructor and read back through the public final fields or
 * the matching getters.
 */
package app.keyboard;

public class StringTriple {

    public final String first, second, third;

    public StringTriple(String first, String second, String third, float distance) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {return first;}

    public String getSecond() {return second;}

    public String getThird() {
        return third;
    }
}
