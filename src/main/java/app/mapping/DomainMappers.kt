package app.mapping

// Shared converter instances, looked up by type.

fun kotlin.jvm.internal.t0_2.converter(): ha.a_2 = ka.p0_2.a

/**
 * Each converter function returns the referenced field and creates nothing. An extension receiver
 * is never read; it only selects which converter is returned.
 */
fun kotlin.time.a_2.a_3.converter(): ha.a_2 = ka.l_2.a

fun booleanArrayConverter(): ha.a_2 = ka.c_2.c

fun byteArrayConverter(): ha.a_2 = ka.e_2.c

fun charArrayConverter(): ha.a_2 = ka.g_2.c

fun doubleArrayConverter(): ha.a_2 = ka.j_2.c

fun floatArrayConverter(): ha.a_2 = ka.m_2.c

fun intArrayConverter(): ha.a_2 = ka.r_2.c

fun longArrayConverter(): ha.a_2 = ka.u_2.c

fun nothingConverter(): ha.a_2 = ka.x_2.a

fun shortArrayConverter(): ha.a_2 = ka.n0_2.c

fun uByteArrayConverter(): ha.a_2 = ka.q0_2.c

fun uIntArrayConverter(): ha.a_2 = ka.s0_2.c

fun uLongArrayConverter(): ha.a_2 = ka.u0_2.c

fun uShortArrayConverter(): ha.a_2 = ka.w0_2.c

fun k9.q_2.a_2.converter(): ha.a_2 = ka.r0_2.a

fun k9.s_2.a_2.converter(): ha.a_2 = ka.t0_2.a

fun k9.u_2.a_2.converter(): ha.a_2 = ka.v0_2.a

fun k9.x_2.a_2.converter(): ha.a_2 = ka.x0_2.a

fun Unit.converter(): ha.a_2 = ka.y0_2.b

fun kotlin.jvm.internal.d_2.converter(): ha.a_2 = ka.d_2.a

fun kotlin.jvm.internal.e_2.converter(): ha.a_2 = ka.f_2.a

fun kotlin.jvm.internal.g_2.converter(): ha.a_2 = ka.h_2.a

fun kotlin.jvm.internal.k_2.converter(): ha.a_2 = ka.k_2.a

fun kotlin.jvm.internal.l_2.converter(): ha.a_2 = ka.n_2.a

fun kotlin.jvm.internal.r_2.converter(): ha.a_2 = ka.s_2.a

fun kotlin.jvm.internal.u_2.converter(): ha.a_2 = ka.v_2.a

fun kotlin.jvm.internal.r0_2.converter(): ha.a_2 = ka.o0_2.a
