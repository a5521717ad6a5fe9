/*
 * Holds two kinds of fixed integer data as public static final fields, with no methods: index
 * constants named ID_* and int arrays named ARRAY_*. Going by the class's own doc comment, a
 * caller takes one of the arrays, reads a set of values for it, then uses an index constant to
 * pick a single value from that set. Nothing in the class ties a given constant to a given array,
 * so that pairing is kept only in the calling code. The constants are fixed at compile time, while
 * the arrays are built once when the class is initialized and shared by every reader.
 */
package app.resources;

/** Attribute resource id arrays and the index constants used to read values from them. */
public final class ResourceIds {

  /**
   * Each ID_* value is a zero-based position into whichever array the caller pairs it with, so it
   * must be below that array's length. For example, 24 is a valid position in ARRAY_a, which has
   * 29 entries (0 to 28), but it would run past the end of ARRAY_e, which has 6. Because these are
   * constant int fields, the compiler copies their values into calling classes, so changing one
   * here takes effect only after those callers are recompiled.
   */
  public static final int ID_A0 = 24;
  /**
   * Many constants share a value, such as 0 here and in ID_C1, ID_H1 and ID_R0. Equal values are
   * expected, since each constant counts positions only within its own paired array. For the same
   * reason, two constants with the same number are not interchangeable unless they are used with
   * the same array.
   */
  public static final int ID_A1 = 0;
  public static final int ID_A2 = 1;
  public static final int ID_A3 = 5;
  public static final int ID_A4 = 2;
  /**
   * Fields are declared in name order, not value order, so a run of values has to be read across
   * the file. The *5 constants climb by one from ID_a5 = 12 through ID_z5 = 37, then continue from
   * ID_A5 = 38 to ID_N5 = 51. After that, ID_O5 is 54.
   */
  public static final int ID_A5 = 38;
  public static final int ID_B0 = 25;
  public static final int ID_B2 = 2;
  public static final int ID_B3 = 6;
  public static final int ID_B4 = 3;
  public static final int ID_B5 = 39;
  public static final int ID_C0 = 26;
  public static final int ID_C1 = 0;
  public static final int ID_C2 = 3;
  public static final int ID_C3 = 7;
  public static final int ID_C4 = 4;
  public static final int ID_C5 = 40;
  /**
   * The single-letter constants from ID_D to ID_J take the values 0 to 6 in step. A second run,
   * ID_N to ID_Y, starts again at 0 and reaches 11. Because of this restart, ID_D and ID_N are
   * both 0 while addressing different arrays.
   */
  public static final int ID_D = 0;
  public static final int ID_D0 = 27;
  public static final int ID_D1 = 1;
  public static final int ID_D2 = 4;
  public static final int ID_D3 = 8;
  public static final int ID_D4 = 5;
  public static final int ID_D5 = 41;
  public static final int ID_E = 1;
  public static final int ID_E0 = 28;
  public static final int ID_E2 = 5;
  public static final int ID_E3 = 9;
  public static final int ID_E4 = 6;
  public static final int ID_E5 = 42;
  public static final int ID_F = 2;
  public static final int ID_F0 = 29;
  public static final int ID_F2 = 6;
  public static final int ID_F4 = 7;
  public static final int ID_F5 = 43;
  public static final int ID_G = 3;
  public static final int ID_G0 = 30;
  public static final int ID_G2 = 7;
  public static final int ID_G4 = 8;
  public static final int ID_G5 = 44;
  public static final int ID_H = 4;
  public static final int ID_H0 = 31;
  public static final int ID_H1 = 0;
  public static final int ID_H2 = 8;
  public static final int ID_H4 = 9;
  public static final int ID_H5 = 45;
  public static final int ID_I = 5;
  public static final int ID_I0 = 32;
  public static final int ID_I1 = 1;
  public static final int ID_I2 = 9;
  public static final int ID_I4 = 10;
  public static final int ID_I5 = 46;
  public static final int ID_J = 6;
  public static final int ID_J0 = 33;
  public static final int ID_J1 = 2;
  public static final int ID_J3 = 0;
  public static final int ID_J4 = 12;
  public static final int ID_J5 = 47;
  public static final int ID_K0 = 34;
  public static final int ID_K2 = 0;
  public static final int ID_K3 = 1;
  public static final int ID_K4 = 14;
  public static final int ID_K5 = 48;
  public static final int ID_L0 = 35;
  public static final int ID_L2 = 1;
  public static final int ID_L3 = 2;
  public static final int ID_L5 = 49;
  public static final int ID_M0 = 36;
  public static final int ID_M2 = 2;
  public static final int ID_M3 = 3;
  public static final int ID_M4 = 0;
  public static final int ID_M5 = 50;
  public static final int ID_N = 0;
  /**
   * ID_M0 is 36 and this one is 38, so no *0 constant in this class holds 37. Anything that
   * depends on a constant for every position must not assume the values are contiguous.
   */
  public static final int ID_N0 = 38;
  public static final int ID_N2 = 3;
  public static final int ID_N3 = 4;
  public static final int ID_N5 = 51;
  public static final int ID_O = 1;
  public static final int ID_O0 = 39;
  public static final int ID_O2 = 4;
  public static final int ID_O3 = 5;
  public static final int ID_O4 = 0;
  public static final int ID_O5 = 54;
  public static final int ID_P = 2;
  public static final int ID_P0 = 40;
  public static final int ID_P2 = 8;
  public static final int ID_P3 = 6;
  public static final int ID_P4 = 1;
  public static final int ID_P5 = 55;
  public static final int ID_Q = 3;
  public static final int ID_Q2 = 9;
  public static final int ID_Q3 = 7;
  public static final int ID_Q4 = 2;
  public static final int ID_Q5 = 56;
  public static final int ID_R = 4;
  public static final int ID_R0 = 0;
  public static final int ID_R4 = 3;
  public static final int ID_R5 = 57;
  public static final int ID_S = 5;
  public static final int ID_S0 = 1;
  public static final int ID_S2 = 0;
  public static final int ID_S4 = 4;
  public static final int ID_S5 = 58;
  public static final int ID_T = 6;
  public static final int ID_T0 = 2;
  public static final int ID_T1 = 0;
  public static final int ID_T2 = 1;
  public static final int ID_T4 = 5;
  public static final int ID_T5 = 59;
  public static final int ID_U = 7;
  public static final int ID_U0 = 3;
  public static final int ID_U4 = 6;
  public static final int ID_U5 = 60;
  public static final int ID_V = 8;
  public static final int ID_V0 = 4;
  public static final int ID_V1 = 0;
  public static final int ID_V2 = 0;
  public static final int ID_V4 = 7;
  /**
   * At 61, this is the largest index value in the class. Only two arrays are long enough to hold
   * position 61: ARRAY_B with 125 entries and ARRAY_N4 with 62. In ARRAY_N4, 61 is the last valid
   * position.
   */
  public static final int ID_V5 = 61;
  public static final int ID_W = 9;
  public static final int ID_W0 = 5;
  public static final int ID_W1 = 1;
  public static final int ID_W2 = 1;
  public static final int ID_W4 = 8;
  public static final int ID_X = 10;
  public static final int ID_X0 = 6;
  public static final int ID_X1 = 2;
  public static final int ID_X4 = 9;
  /**
   * The *5 series starts again at 0 here after ID_V5 = 61. It then gives ID_Y5 = 1 and ID_Z5 = 2,
   * and the next value in that series is ID_a5 = 12.
   */
  public static final int ID_X5 = 0;
  public static final int ID_Y = 11;
  public static final int ID_Y1 = 3;
  public static final int ID_Y2 = 0;
  public static final int ID_Y3 = 0;
  public static final int ID_Y4 = 10;
  public static final int ID_Y5 = 1;
  public static final int ID_Z1 = 4;
  public static final int ID_Z2 = 1;
  public static final int ID_Z3 = 1;
  public static final int ID_Z4 = 11;
  public static final int ID_Z5 = 2;
  public static final int ID_a2 = 5;
  public static final int ID_a4 = 2;
  public static final int ID_a5 = 12;
  public static final int ID_b0 = 3;
  public static final int ID_b2 = 6;
  public static final int ID_b3 = 0;
  public static final int ID_b4 = 3;
  public static final int ID_b5 = 13;
  public static final int ID_c2 = 7;
  public static final int ID_c3 = 1;
  public static final int ID_c4 = 4;
  public static final int ID_c5 = 14;
  public static final int ID_d0 = 0;
  public static final int ID_d2 = 8;
  public static final int ID_d4 = 5;
  public static final int ID_d5 = 15;
  public static final int ID_e0 = 2;
  public static final int ID_e2 = 9;
  public static final int ID_e3 = 0;
  public static final int ID_e4 = 6;
  public static final int ID_e5 = 16;
  public static final int ID_f0 = 3;
  public static final int ID_f2 = 10;
  public static final int ID_f3 = 1;
  public static final int ID_f4 = 7;
  public static final int ID_f5 = 17;
  public static final int ID_g0 = 4;
  public static final int ID_g2 = 11;
  public static final int ID_g3 = 2;
  public static final int ID_g4 = 8;
  public static final int ID_g5 = 18;
  public static final int ID_h0 = 5;
  public static final int ID_h1 = 0;
  public static final int ID_h2 = 12;
  public static final int ID_h4 = 9;
  public static final int ID_h5 = 19;
  public static final int ID_i0 = 6;
  public static final int ID_i1 = 1;
  public static final int ID_i2 = 13;
  public static final int ID_i4 = 10;
  public static final int ID_i5 = 20;
  public static final int ID_j0 = 7;
  public static final int ID_j2 = 14;
  public static final int ID_j4 = 11;
  public static final int ID_j5 = 21;
  public static final int ID_k0 = 8;
  public static final int ID_k1 = 0;
  public static final int ID_k2 = 15;
  public static final int ID_k4 = 12;
  public static final int ID_k5 = 22;
  /**
   * ID_l through ID_s take the values 0 to 7 in letter order. Separately, ID_v = 0 and ID_w = 1
   * form a two-value run of their own.
   */
  public static final int ID_l = 0;
  public static final int ID_l0 = 9;
  public static final int ID_l1 = 1;
  public static final int ID_l2 = 16;
  public static final int ID_l4 = 13;
  public static final int ID_l5 = 23;
  public static final int ID_m = 1;
  public static final int ID_m0 = 10;
  public static final int ID_m1 = 2;
  /**
   * ID_l2 is 16 and this one is 19, so positions 17 and 18 have no *2 constant. A caller reading
   * those positions would need its own index.
   */
  public static final int ID_m2 = 19;
  public static final int ID_m4 = 14;
  public static final int ID_m5 = 24;
  public static final int ID_n = 2;
  public static final int ID_n0 = 11;
  public static final int ID_n1 = 3;
  public static final int ID_n2 = 20;
  public static final int ID_n4 = 15;
  public static final int ID_n5 = 25;
  public static final int ID_o = 3;
  public static final int ID_o0 = 12;
  public static final int ID_o1 = 4;
  public static final int ID_o4 = 16;
  public static final int ID_o5 = 26;
  public static final int ID_p = 4;
  public static final int ID_p0 = 13;
  public static final int ID_p1 = 5;
  public static final int ID_p4 = 17;
  public static final int ID_p5 = 27;
  public static final int ID_q = 5;
  public static final int ID_q0 = 14;
  public static final int ID_q1 = 6;
  public static final int ID_q2 = 1;
  public static final int ID_q4 = 18;
  public static final int ID_q5 = 28;
  public static final int ID_r = 6;
  public static final int ID_r0 = 15;
  public static final int ID_r1 = 7;
  public static final int ID_r2 = 2;
  public static final int ID_r4 = 19;
  public static final int ID_r5 = 29;
  public static final int ID_s = 7;
  public static final int ID_s0 = 16;
  public static final int ID_s1 = 8;
  public static final int ID_s2 = 3;
  public static final int ID_s3 = 0;
  public static final int ID_s4 = 20;
  public static final int ID_s5 = 30;
  public static final int ID_t0 = 17;
  public static final int ID_t1 = 9;
  public static final int ID_t2 = 4;
  public static final int ID_t4 = 21;
  public static final int ID_t5 = 31;
  public static final int ID_u0 = 18;
  public static final int ID_u1 = 10;
  public static final int ID_u2 = 5;
  public static final int ID_u4 = 22;
  public static final int ID_u5 = 32;
  public static final int ID_v = 0;
  public static final int ID_v0 = 19;
  public static final int ID_v1 = 11;
  public static final int ID_v2 = 6;
  public static final int ID_v3 = 0;
  public static final int ID_v4 = 23;
  public static final int ID_v5 = 33;
  public static final int ID_w = 1;
  public static final int ID_w0 = 20;
  public static final int ID_w1 = 12;
  public static final int ID_w2 = 7;
  public static final int ID_w3 = 1;
  public static final int ID_w4 = 24;
  public static final int ID_w5 = 34;
  public static final int ID_x0 = 21;
  public static final int ID_x1 = 15;
  public static final int ID_x2 = 8;
  public static final int ID_x3 = 2;
  public static final int ID_x5 = 35;
  public static final int ID_y0 = 22;
  public static final int ID_y1 = 16;
  public static final int ID_y3 = 3;
  public static final int ID_y4 = 0;
  public static final int ID_y5 = 36;
  public static final int ID_z0 = 23;
  public static final int ID_z2 = 0;
  public static final int ID_z3 = 4;
  public static final int ID_z4 = 1;
  public static final int ID_z5 = 37;
  /**
   * Each array is created once when the class initializes and shared by all code that reads it.
   * The final keyword fixes only the reference, not the contents, so storing into an element would
   * change what every later reader sees. This array has 29 entries, listed in ascending numeric
   * order, at positions 0 to 28. Putting a new value at its sorted place would shift every later
   * entry up by one, which would change the index a matching constant must hold.
   */
  public static final int[] ARRAY_a = new int[] {
      0x7f030035,
      0x7f03003c,
      0x7f03003d,
      0x7f0300c2,
      0x7f0300c3,
      0x7f0300c4,
      0x7f0300c5,
      0x7f0300c6,
      0x7f0300c7,
      0x7f0300e1,
      0x7f0300eb,
      0x7f0300ec,
      0x7f0300ff,
      0x7f030141,
      0x7f030147,
      0x7f03014d,
      0x7f03014e,
      0x7f030151,
      0x7f03015e,
      0x7f03016c,
      0x7f0301d2,
      0x7f0301f3,
      0x7f03020d,
      0x7f030216,
      0x7f030217,
      0x7f03027c,
      0x7f03027f,
      0x7f0302d4,
      0x7f0302de,
  };
  /**
   * With a single entry, only position 0 is valid here. The same value, 0x010100b3, is also the
   * first entry of ARRAY_d1 and ARRAY_O1, so position 0 returns that value in all three arrays.
   */
  public static final int[] ARRAY_b = new int[] {
      0x010100b3,
  };
  /**
   * This array has one entry, so only index 0 is valid. Its value, 0x0101013f, also appears at
   * position 0 of ARRAY_a0 and position 3 of ARRAY_b6.
   */
  public static final int[] ARRAY_c = new int[] {
      0x0101013f,
  };
  /**
   * This array is empty, so its length is 0. Any index into it, even 0, throws
   * ArrayIndexOutOfBoundsException, while a loop over it runs no iterations.
   */
  public static final int[] ARRAY_d = new int[] {
  };
  /**
   * The six entries are ascending. Five of them also appear in ARRAY_a, but at different
   * positions: 0x7f030141 is at index 3 here and at index 13 there. An index constant for one
   * array therefore cannot be reused for the other.
   */
  public static final int[] ARRAY_e = new int[] {
      0x7f030035,
      0x7f03003c,
      0x7f0300a1,
      0x7f030141,
      0x7f03027f,
      0x7f0302de,
  };
  public static final int[] ARRAY_f = new int[] {
      0x7f030113,
      0x7f03015f,
  };
  public static final int[] ARRAY_g = new int[] {
      0x010100f2,
      0x7f03006d,
      0x7f03006e,
      0x7f0301c7,
      0x7f0301c8,
      0x7f0301f0,
      0x7f03023c,
      0x7f03023e,
  };
  /**
   * This array holds the same six values in the same order as ARRAY_S3, but the two are separate
   * objects. An == comparison between them is false, while java.util.Arrays.equals is true.
   */
  public static final int[] ARRAY_h = new int[] {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d,
  };
  public static final int[] ARRAY_i = new int[] {
      0x010100d0,
      0x01010199,
  };
  /**
   * Position 0 holds 0x01010199, which is also at position 1 of ARRAY_i and is the only entry of
   * ARRAY_T3. The same value therefore sits at a different index in each of the three arrays.
   */
  public static final int[] ARRAY_j = new int[] {
      0x01010199,
      0x01010449,
      0x0101044a,
      0x0101044b,
  };
  public static final int[] ARRAY_k = new int[] {
      0x010100d4,
      0x0101048f,
      0x01010540,
      0x7f0300ff,
      0x7f030114,
      0x7f0301bf,
      0x7f0301c0,
      0x7f030259,
  };
  public static final int[] ARRAY_t = new int[] {
      0x7f030253,
      0x7f030254,
      0x7f030256,
      0x7f030257,
  };
  public static final int[] ARRAY_u = new int[] {
      0x7f0301bd,
      0x7f0301be,
  };
  public static final int[] ARRAY_x = new int[] {
      0x01010119,
      0x7f03024b,
      0x7f0302d2,
      0x7f0302d3,
  };
  public static final int[] ARRAY_y = new int[] {
      0x01010142,
      0x7f0302cc,
      0x7f0302cd,
      0x7f0302ce,
  };
  public static final int[] ARRAY_z = new int[] {
      0x01010034,
      0x0101016d,
      0x0101016e,
      0x0101016f,
      0x01010170,
      0x01010392,
      0x01010393,
  };
  public static final int[] ARRAY_A = new int[] {
      0x01010034,
      0x7f030030,
      0x7f030031,
      0x7f030032,
      0x7f030033,
      0x7f030034,
      0x7f0300f0,
      0x7f0300f1,
      0x7f0300f2,
      0x7f0300f3,
      0x7f0300f5,
      0x7f0300f6,
      0x7f0300f7,
      0x7f0300f8,
      0x7f03012a,
      0x7f03012f,
      0x7f030137,
      0x7f030180,
      0x7f0301c1,
      0x7f0302a2,
      0x7f0302be,
  };
  /**
   * At 125 entries, this is the longest array in the class, with positions 0 to 124. Its values
   * are ascending throughout, with two lower values first and then a long run that mostly steps by
   * one and skips some values. Because it is so long, an insertion near the front shifts the
   * positions of over a hundred later entries.
   */
  public static final int[] ARRAY_B = new int[] {
      0x01010057,
      0x010100ae,
      0x7f030000,
      0x7f030001,
      0x7f030002,
      0x7f030003,
      0x7f030004,
      0x7f030005,
      0x7f030006,
      0x7f030007,
      0x7f030008,
      0x7f030009,
      0x7f03000a,
      0x7f03000b,
      0x7f03000c,
      0x7f03000e,
      0x7f03000f,
      0x7f030011,
      0x7f030012,
      0x7f030013,
      0x7f030014,
      0x7f030015,
      0x7f030016,
      0x7f030017,
      0x7f030018,
      0x7f030019,
      0x7f03001a,
      0x7f03001b,
      0x7f03001c,
      0x7f03001d,
      0x7f03001e,
      0x7f03001f,
      0x7f030023,
      0x7f030024,
      0x7f030025,
      0x7f030026,
      0x7f030027,
      0x7f03002f,
      0x7f030056,
      0x7f030066,
      0x7f030067,
      0x7f030068,
      0x7f030069,
      0x7f03006a,
      0x7f030070,
      0x7f030071,
      0x7f03007d,
      0x7f030084,
      0x7f0300a7,
      0x7f0300a8,
      0x7f0300a9,
      0x7f0300aa,
      0x7f0300ab,
      0x7f0300ac,
      0x7f0300ad,
      0x7f0300b4,
      0x7f0300b5,
      0x7f0300bc,
      0x7f0300ce,
      0x7f0300e8,
      0x7f0300e9,
      0x7f0300ea,
      0x7f0300ed,
      0x7f0300ef,
      0x7f0300fa,
      0x7f0300fb,
      0x7f0300fc,
      0x7f0300fd,
      0x7f0300fe,
      0x7f03014d,
      0x7f03015c,
      0x7f0301c3,
      0x7f0301c4,
      0x7f0301c5,
      0x7f0301c6,
      0x7f0301c9,
      0x7f0301ca,
      0x7f0301cb,
      0x7f0301cc,
      0x7f0301cd,
      0x7f0301ce,
      0x7f0301cf,
      0x7f0301d0,
      0x7f0301d1,
      0x7f030200,
      0x7f030201,
      0x7f030202,
      0x7f03020c,
      0x7f03020e,
      0x7f03021a,
      0x7f03021c,
      0x7f03021d,
      0x7f03021e,
      0x7f030229,
      0x7f03022a,
      0x7f03022b,
      0x7f03022c,
      0x7f030247,
      0x7f030248,
      0x7f030286,
      0x7f0302ad,
      0x7f0302af,
      0x7f0302b0,
      0x7f0302b1,
      0x7f0302b3,
      0x7f0302b4,
      0x7f0302b5,
      0x7f0302b6,
      0x7f0302b9,
      0x7f0302ba,
      0x7f0302e0,
      0x7f0302e1,
      0x7f0302e2,
      0x7f0302e3,
      0x7f0302f3,
      0x7f0302f5,
      0x7f0302f6,
      0x7f0302f7,
      0x7f0302f8,
      0x7f0302f9,
      0x7f0302fa,
      0x7f0302fb,
      0x7f0302fc,
      0x7f0302fd,
      0x7f0302fe,
  };
  /**
   * Seven entries in ascending order, at positions 0 to 6. None of the index constants is needed
   * to reach beyond position 6 here.
   */
  public static final int[] ARRAY_C = new int[] {
      0x7f030036,
      0x7f030040,
      0x7f030042,
      0x7f03014f,
      0x7f0301ea,
      0x7f0301f5,
      0x7f0302f2,
  };
  public static final int[] ARRAY_K = new int[] {
      0x7f03003e,
      0x7f0300ff,
      0x7f03011e,
      0x7f03011f,
      0x7f030120,
      0x7f030121,
      0x7f030122,
      0x7f030148,
      0x7f0301f9,
      0x7f0301fb,
      0x7f0301fc,
  };
  public static final int[] ARRAY_L = new int[] {
      0x7f03003e,
      0x7f0300ff,
      0x7f030164,
      0x7f030167,
      0x7f030169,
      0x7f03016a,
      0x7f03016d,
      0x7f030179,
      0x7f03017a,
      0x7f03017b,
      0x7f03017f,
      0x7f0301ee,
  };
  public static final int[] ARRAY_M = new int[] {
      0x01010440,
      0x7f03003e,
      0x7f030048,
      0x7f030049,
      0x7f03004a,
      0x7f03004b,
      0x7f03004c,
      0x7f03004e,
      0x7f03004f,
      0x7f030050,
      0x7f03013c,
      0x7f030233,
      0x7f030236,
  };
  /**
   * This array has a single entry, so index 0 is the only valid position.
   */
  public static final int[] ARRAY_Z = new int[] {
      0x7f030028,
  };
  public static final int[] ARRAY_a0 = new int[] {
      0x0101013f,
      0x01010140,
      0x7f030074,
      0x7f030075,
      0x7f030076,
      0x7f030078,
      0x7f030079,
      0x7f03007a,
      0x7f0300c8,
      0x7f0300c9,
      0x7f0300ca,
      0x7f0300cb,
      0x7f0300cc,
  };
  /**
   * There are 41 entries, at positions 0 to 40, with six lower values before the rest, all
   * ascending. Any index from 41 up, such as ID_A5 = 38 plus three, falls outside this array.
   */
  public static final int[] ARRAY_c0 = new int[] {
      0x01010034,
      0x01010098,
      0x010100ab,
      0x0101011f,
      0x0101014f,
      0x010101e5,
      0x7f030080,
      0x7f030081,
      0x7f030082,
      0x7f030083,
      0x7f030085,
      0x7f030086,
      0x7f030087,
      0x7f030089,
      0x7f03008a,
      0x7f03008b,
      0x7f03008c,
      0x7f03008d,
      0x7f03008e,
      0x7f03008f,
      0x7f030094,
      0x7f030095,
      0x7f030096,
      0x7f030098,
      0x7f03009a,
      0x7f03009b,
      0x7f03009c,
      0x7f03009d,
      0x7f03009e,
      0x7f03009f,
      0x7f0300a0,
      0x7f03010b,
      0x7f030146,
      0x7f030152,
      0x7f030156,
      0x7f030221,
      0x7f030233,
      0x7f030236,
      0x7f03023a,
      0x7f0302bb,
      0x7f0302bf,
  };
  public static final int[] ARRAY_Q0 = new int[] {
      0x7f03007f,
      0x7f030090,
      0x7f030091,
      0x7f030092,
      0x7f03022d,
      0x7f03023f,
      0x7f030240,
  };
  public static final int[] ARRAY_Y0 = new int[] {
      0x7f0300a4,
      0x7f0300a5,
      0x7f0300cd,
      0x7f030115,
      0x7f030116,
      0x7f030117,
      0x7f030118,
      0x7f030119,
      0x7f03011a,
      0x7f03011b,
      0x7f0301ec,
      0x7f030224,
      0x7f030226,
      0x7f03025a,
      0x7f0302d4,
      0x7f0302d5,
      0x7f0302df,
  };
  /**
   * Two entries that differ by one, 0x7f030186 and 0x7f030187, at positions 0 and 1.
   */
  public static final int[] ARRAY_Z0 = new int[] {
      0x7f030186,
      0x7f030187,
  };
  public static final int[] ARRAY_a1 = new int[] {
      0x010101a5,
      0x0101031f,
      0x7f030029,
  };
  public static final int[] ARRAY_b1 = new int[] {
      0x01010107,
      0x7f03006b,
      0x7f030072,
      0x7f030073,
  };
  public static final int[] ARRAY_c1 = new int[] {
      0x7f03017c,
      0x7f030258,
  };
  public static final int[] ARRAY_d1 = new int[] {
      0x010100b3,
      0x7f030183,
      0x7f030184,
      0x7f030185,
      0x7f0301b1,
      0x7f0301ba,
      0x7f0301bb,
  };
  public static final int[] ARRAY_e1 = new int[] {
      0x7f03002d,
      0x7f03002e,
      0x7f030043,
      0x7f0300a6,
      0x7f0300f4,
      0x7f03013a,
      0x7f030246,
      0x7f0302c2,
  };
  public static final int[] ARRAY_f1 = new int[] {
      0x7f0300ff,
      0x7f03011c,
      0x7f030146,
      0x7f03023a,
      0x7f03023d,
  };
  public static final int[] ARRAY_g1 = new int[] {
      0x7f030046,
      0x7f030047,
  };
  /**
   * There are 17 ascending entries, and four values are shared with ARRAY_c0 and ARRAY_U1 at other
   * positions. For example, 0x7f030221 is at index 12 here.
   */
  public static final int[] ARRAY_j1 = new int[] {
      0x0101000e,
      0x7f03003e,
      0x7f03003f,
      0x7f030055,
      0x7f0300ff,
      0x7f03010b,
      0x7f030123,
      0x7f030124,
      0x7f030146,
      0x7f030150,
      0x7f0301eb,
      0x7f030215,
      0x7f030221,
      0x7f030233,
      0x7f030236,
      0x7f03023a,
      0x7f0302ef,
  };
  /**
   * The only entry, 0x7f030046, is also position 0 of ARRAY_g1, so index 0 yields the same value
   * in both arrays.
   */
  public static final int[] ARRAY_z1 = new int[] {
      0x7f030046,
  };
  public static final int[] ARRAY_B1 = new int[] {
      0x7f030175,
      0x7f0301c2,
  };
  public static final int[] ARRAY_E1 = new int[] {
      0x7f030130,
      0x7f030131,
      0x7f030132,
      0x7f030133,
      0x7f030134,
      0x7f030135,
  };
  public static final int[] ARRAY_F1 = new int[] {
      0x01010532,
      0x01010533,
      0x0101053f,
      0x0101056f,
      0x01010570,
      0x7f03012e,
      0x7f030136,
      0x7f030137,
      0x7f030138,
      0x7f0302ee,
  };
  public static final int[] ARRAY_G1 = new int[] {
      0x01010109,
      0x01010200,
      0x7f030139,
  };
  public static final int[] ARRAY_K1 = new int[] {
      0x0101019d,
      0x0101019e,
      0x010101a1,
      0x010101a2,
      0x010101a3,
      0x010101a4,
      0x01010201,
      0x0101020b,
      0x01010510,
      0x01010511,
      0x01010512,
      0x01010513,
  };
  public static final int[] ARRAY_L1 = new int[] {
      0x010101a5,
      0x01010514,
  };
  /**
   * These three values are the same as the last three entries of ARRAY_K, which sit at positions 8
   * to 10 there and at 0 to 2 here.
   */
  public static final int[] ARRAY_M1 = new int[] {
      0x7f0301f9,
      0x7f0301fb,
      0x7f0301fc,
  };
  public static final int[] ARRAY_N1 = new int[] {
      0x010100af,
      0x010100c4,
      0x01010126,
      0x01010127,
      0x01010128,
      0x7f0300ec,
      0x7f0300ee,
      0x7f0301ed,
      0x7f030239,
  };
  public static final int[] ARRAY_O1 = new int[] {
      0x010100b3,
      0x010100f4,
      0x010100f5,
      0x01010181,
  };
  public static final int[] ARRAY_P1 = new int[] {
      0x010102ac,
      0x010102ad,
  };
  public static final int[] ARRAY_Q1 = new int[] {
      0x7f030037,
      0x7f030038,
      0x7f030039,
      0x7f03003a,
  };
  public static final int[] ARRAY_R1 = new int[] {
      0x7f0301d4,
      0x7f0301d5,
      0x7f0301d6,
      0x7f0301d7,
      0x7f0301d8,
  };
  public static final int[] ARRAY_S1 = new int[] {
      0x01010220,
  };
  public static final int[] ARRAY_U1 = new int[] {
      0x010100d4,
      0x010101b7,
      0x010101b8,
      0x010101b9,
      0x010101ba,
      0x010101e5,
      0x7f03003e,
      0x7f03003f,
      0x7f0300d5,
      0x7f0300ff,
      0x7f030151,
      0x7f030153,
      0x7f030154,
      0x7f030155,
      0x7f030157,
      0x7f030158,
      0x7f030221,
      0x7f030233,
      0x7f030236,
      0x7f030278,
      0x7f030279,
  };
  public static final int[] ARRAY_o2 = new int[] {
      0x7f03007e,
      0x7f03022d,
      0x7f030240,
  };
  public static final int[] ARRAY_p2 = new int[] {
      0x0101020d,
      0x7f0300e2,
      0x7f0300e3,
      0x7f0300e4,
      0x7f0300e5,
      0x7f03021b,
      0x7f030303,
      0x7f030304,
      0x7f030305,
  };
  public static final int[] ARRAY_y2 = new int[] {
      0x010101b7,
      0x010101b8,
      0x010101b9,
      0x010101ba,
      0x7f030165,
      0x7f03016e,
      0x7f03016f,
      0x7f030176,
      0x7f030177,
      0x7f03017b,
  };
  public static final int[] ARRAY_J2 = new int[] {
      0x010101e5,
      0x7f030077,
      0x7f030080,
      0x7f030082,
      0x7f030221,
      0x7f030233,
      0x7f030236,
      0x7f030255,
      0x7f030278,
      0x7f030279,
  };
  /**
   * Same two values as ARRAY_U2 but a distinct array object. Changing an entry of one would not
   * affect the other.
   */
  public static final int[] ARRAY_R2 = new int[] {
      0x7f030072,
      0x7f0302f0,
  };
  public static final int[] ARRAY_U2 = new int[] {
      0x7f030072,
      0x7f0302f0,
  };
  public static final int[] ARRAY_X2 = new int[] {
      0x7f030233,
      0x7f030236,
  };
  /**
   * Same as ARRAY_d3 without that array's first entry, so each value here sits one position lower
   * than it does there. For example, 0x7f0301c1 is at index 1 here and index 2 in ARRAY_d3.
   */
  public static final int[] ARRAY_a3 = new int[] {
      0x0101057f,
      0x7f0301c1,
  };
  public static final int[] ARRAY_d3 = new int[] {
      0x01010034,
      0x0101057f,
      0x7f0301c1,
  };
  public static final int[] ARRAY_h3 = new int[] {
      0x0101000e,
      0x010100d0,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e0,
  };
  /**
   * There are 23 entries at positions 0 to 22, all ascending. The first 13 are lower values and
   * the rest follow, so an index of 13 or more reaches the higher block.
   */
  public static final int[] ARRAY_i3 = new int[] {
      0x01010002,
      0x0101000e,
      0x010100d0,
      0x01010106,
      0x01010194,
      0x010101de,
      0x010101df,
      0x010101e1,
      0x010101e2,
      0x010101e3,
      0x010101e4,
      0x010101e5,
      0x0101026f,
      0x7f03000d,
      0x7f030020,
      0x7f030022,
      0x7f03002a,
      0x7f0300c1,
      0x7f030157,
      0x7f030158,
      0x7f0301f6,
      0x7f030238,
      0x7f0302e5,
  };
  public static final int[] ARRAY_j3 = new int[] {
      0x010100ae,
      0x0101012c,
      0x0101012d,
      0x0101012e,
      0x0101012f,
      0x01010130,
      0x01010131,
      0x7f030214,
      0x7f03027a,
  };
  public static final int[] ARRAY_k3 = new int[] {
      0x010100d4,
      0x010100dd,
      0x0101011f,
      0x7f0300ff,
      0x7f030140,
      0x7f030164,
      0x7f030166,
      0x7f030168,
      0x7f030169,
      0x7f03016a,
      0x7f03016b,
      0x7f03016e,
      0x7f03016f,
      0x7f030170,
      0x7f030171,
      0x7f030172,
      0x7f030173,
      0x7f030174,
      0x7f030178,
      0x7f03017b,
      0x7f0301ee,
  };
  public static final int[] ARRAY_l3 = new int[] {
      0x01010176,
      0x010102c9,
      0x7f0301f7,
  };
  public static final int[] ARRAY_m3 = new int[] {
      0x7f030252,
  };
  public static final int[] ARRAY_n3 = new int[] {
      0x7f0302f1,
  };
  public static final int[] ARRAY_o3 = new int[] {
      0x7f0301f8,
      0x7f0301fe,
  };
  public static final int[] ARRAY_p3 = new int[] {
      0x010100c4,
      0x010100eb,
      0x010100f1,
      0x7f030125,
      0x7f030126,
      0x7f030127,
      0x7f030128,
      0x7f030129,
      0x7f030182,
      0x7f030220,
      0x7f030245,
      0x7f03024c,
  };
  public static final int[] ARRAY_q3 = new int[] {
      0x7f030161,
  };
  public static final int[] ARRAY_r3 = new int[] {
      0x7f03004d,
  };
  public static final int[] ARRAY_t3 = new int[] {
      0x010100da,
      0x0101011f,
      0x01010220,
      0x01010264,
      0x7f03009a,
      0x7f0300bd,
      0x7f0300e7,
      0x7f03013d,
      0x7f030159,
      0x7f030181,
      0x7f030218,
      0x7f030219,
      0x7f030227,
      0x7f030228,
      0x7f03027b,
      0x7f030283,
      0x7f0302f4,
  };
  /**
   * Ten ascending entries. The values step by one except where 0x7f0300d5 is skipped, so the entry
   * at index 5 is 0x7f0300d6.
   */
  public static final int[] ARRAY_u3 = new int[] {
      0x7f0300d0,
      0x7f0300d1,
      0x7f0300d2,
      0x7f0300d3,
      0x7f0300d4,
      0x7f0300d6,
      0x7f0300d7,
      0x7f0300d8,
      0x7f0300d9,
      0x7f0300da,
  };
  public static final int[] ARRAY_F3 = new int[] {
      0x7f030233,
      0x7f030236,
      0x7f030278,
      0x7f030279,
  };
  public static final int[] ARRAY_G3 = new int[] {
      0x01010024,
      0x01010146,
      0x010102de,
      0x010102df,
      0x7f03013e,
      0x7f03013f,
      0x7f03017d,
      0x7f03017e,
      0x7f0302c3,
      0x7f0302c4,
      0x7f0302c5,
      0x7f0302c9,
      0x7f0302ca,
      0x7f0302cb,
      0x7f0302e7,
      0x7f0302e8,
      0x7f0302e9,
      0x7f0302ea,
  };
  public static final int[] ARRAY_H3 = new int[] {
      0x7f030242,
      0x7f030243,
      0x7f030244,
  };
  public static final int[] ARRAY_I3 = new int[] {
      0x0101011f,
      0x7f030021,
      0x7f03002b,
      0x7f03003b,
      0x7f03003e,
      0x7f03003f,
      0x7f0300ff,
      0x7f0301e8,
  };
  public static final int[] ARRAY_R3 = new int[] {
      0x010100b2,
      0x01010176,
      0x0101017b,
      0x01010262,
      0x7f03020d,
  };
  public static final int[] ARRAY_S3 = new int[] {
      0x0101011c,
      0x01010194,
      0x01010195,
      0x01010196,
      0x0101030c,
      0x0101030d,
  };
  public static final int[] ARRAY_T3 = new int[] {
      0x01010199,
  };
  public static final int[] ARRAY_U3 = new int[] {
      0x01010124,
      0x01010125,
      0x01010142,
      0x7f03023b,
      0x7f03024a,
      0x7f030284,
      0x7f030285,
      0x7f030287,
      0x7f0302c6,
      0x7f0302c7,
      0x7f0302c8,
      0x7f0302e6,
      0x7f0302eb,
      0x7f0302ec,
  };
  /**
   * This array has a single entry, 0x7f0302f0, which is also at position 1 of both ARRAY_R2 and
   * ARRAY_U2.
   */
  public static final int[] ARRAY_V3 = new int[] {
      0x7f0302f0,
  };
  public static final int[] ARRAY_W3 = new int[] {
      0x01010002,
      0x010100f2,
      0x0101014f,
  };
  /**
   * There are 25 entries, rising by one from 0x7f030288 at index 0 to 0x7f03029d at index 21. The
   * next value is 0x7f03029f, so index 22 holds 0x7f03029f, not the 0x7f0302a0 that a plain
   * start-plus-index formula would predict. Values here cannot be computed from their position.
   */
  public static final int[] ARRAY_X3 = new int[] {
      0x7f030288,
      0x7f030289,
      0x7f03028a,
      0x7f03028b,
      0x7f03028c,
      0x7f03028d,
      0x7f03028e,
      0x7f03028f,
      0x7f030290,
      0x7f030291,
      0x7f030292,
      0x7f030293,
      0x7f030294,
      0x7f030295,
      0x7f030296,
      0x7f030297,
      0x7f030298,
      0x7f030299,
      0x7f03029a,
      0x7f03029b,
      0x7f03029c,
      0x7f03029d,
      0x7f03029f,
      0x7f0302a0,
      0x7f0302a1,
  };
  public static final int[] ARRAY_x4 = new int[] {
      0x01010095,
      0x01010096,
      0x01010097,
      0x01010098,
      0x0101009a,
      0x0101009b,
      0x01010161,
      0x01010162,
      0x01010163,
      0x01010164,
      0x010103ac,
      0x01010585,
      0x7f03012f,
      0x7f030137,
      0x7f0302a2,
      0x7f0302be,
  };
  public static final int[] ARRAY_L4 = new int[] {
      0x7f0302bc,
  };
  /**
   * With 62 entries at positions 0 to 61, this is the second longest array and the only one
   * besides ARRAY_B where the top index value, 61, is in range. The entries are ascending.
   */
  public static final int[] ARRAY_N4 = new int[] {
      0x0101000e,
      0x0101009a,
      0x01010150,
      0x7f03005b,
      0x7f03005c,
      0x7f03005d,
      0x7f03005e,
      0x7f03005f,
      0x7f030060,
      0x7f030061,
      0x7f030062,
      0x7f030063,
      0x7f030064,
      0x7f030065,
      0x7f0300db,
      0x7f0300dc,
      0x7f0300dd,
      0x7f0300de,
      0x7f0300df,
      0x7f0300e0,
      0x7f030103,
      0x7f030104,
      0x7f030105,
      0x7f030106,
      0x7f030107,
      0x7f030108,
      0x7f03010c,
      0x7f03010d,
      0x7f03010e,
      0x7f03010f,
      0x7f030110,
      0x7f030111,
      0x7f030112,
      0x7f030142,
      0x7f030143,
      0x7f030144,
      0x7f030145,
      0x7f030149,
      0x7f03014a,
      0x7f03014b,
      0x7f03014c,
      0x7f030203,
      0x7f030204,
      0x7f030205,
      0x7f030206,
      0x7f030207,
      0x7f030208,
      0x7f030209,
      0x7f03020a,
      0x7f030211,
      0x7f030212,
      0x7f030213,
      0x7f030233,
      0x7f030236,
      0x7f03024d,
      0x7f03024e,
      0x7f03024f,
      0x7f030250,
      0x7f030251,
      0x7f030280,
      0x7f030281,
      0x7f030282,
  };
  public static final int[] ARRAY_W5 = new int[] {
      0x01010034,
      0x7f030109,
      0x7f03010a,
  };
  /**
   * There are 30 ascending entries at positions 0 to 29. Many values are shared with ARRAY_a, but
   * they sit at different indices: 0x7f0302d4 is at index 21 here and index 27 there.
   */
  public static final int[] ARRAY_a6 = new int[] {
      0x010100af,
      0x01010140,
      0x7f03006c,
      0x7f0300a2,
      0x7f0300a3,
      0x7f0300c2,
      0x7f0300c3,
      0x7f0300c4,
      0x7f0300c5,
      0x7f0300c6,
      0x7f0300c7,
      0x7f0301d2,
      0x7f0301d3,
      0x7f0301e9,
      0x7f0301ee,
      0x7f0301f1,
      0x7f0301f2,
      0x7f03020d,
      0x7f03027c,
      0x7f03027d,
      0x7f03027e,
      0x7f0302d4,
      0x7f0302d6,
      0x7f0302d7,
      0x7f0302d8,
      0x7f0302d9,
      0x7f0302da,
      0x7f0302db,
      0x7f0302dc,
      0x7f0302dd,
  };
  public static final int[] ARRAY_b6 = new int[] {
      0x01010034,
      0x010100d5,
      0x010100f6,
      0x0101013f,
      0x01010140,
      0x0101014f,
      0x7f03003e,
  };
  public static final int[] ARRAY_c6 = new int[] {
      0x01010000,
      0x010100da,
      0x7f0301fa,
      0x7f0301fd,
      0x7f0302c0,
  };
  public static final int[] ARRAY_d6 = new int[] {
      0x010100d4,
      0x7f03003e,
      0x7f03003f,
  };
  public static final int[] ARRAY_e6 = new int[] {
      0x010100c4,
  };
  /**
   * This last array has three ascending entries at positions 0 to 2. Its first value, 0x010100d0,
   * is also at position 0 of ARRAY_i and position 2 of ARRAY_i3.
   */
  public static final int[] ARRAY_f6 = new int[] {
      0x010100d0,
      0x010100f2,
      0x010100f3,
  };
}
