/*
 * Contract for reading and writing nullable Integer fields, one of them the year.
 */
package kotlinx.datetime.format;

public interface h_2 {
    void B(Integer value);

    Integer f();

    Integer getYear();

    void q(Integer value);

    void v(Integer value);

    void x(Integer value);

    Integer y();

    Integer z();
}
