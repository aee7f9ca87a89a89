/*
 * Contract for reading and writing one nullable Boolean and several nullable Integer fields.
 */
package kotlinx.datetime.format;

public interface u0_2 {
    Boolean a();

    Integer c();

    Integer g();

    void h(Boolean value);

    void j(Integer value);

    void l(Integer value);

    void m(Integer value);

    Integer r();
}
