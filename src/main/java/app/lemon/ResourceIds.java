package app.lemon;

/**
 * Raw view resource identifiers.
 */
public final class ResourceIds {
  /**
   * Every field here is a compile-time constant, so javac copies its value into each class that
   * reads it. Changing a number here without recompiling those classes leaves them using the old
   * value. The same rule is what lets these fields appear as switch case labels.
   */
  public static final int resourceIdA = 2131361987;
  /**
   * Numbering goes by suffix tier, not by source order. Within a tier the lowercase letters a
   * through z come first, then uppercase A through Z, and the next tier starts above the last
   * value of the previous one. For example, Z is 2131362076 and a0 is 2131362078. A0 is
   * 2131362143, just after z0 at 2131362142.
   */
  public static final int resourceIdA0 = 2131362143;
  /**
   * Sorted by value, all 202 fields rise strictly from resourceIda at 2131361846 to resourceIdT6
   * at 2131363191, so no two share a number. A new value must keep it that way. Java accepts two
   * fields with the same number, but a switch that uses both as case labels will not compile, and
   * a lookup keyed by id could no longer tell them apart.
   */
  public static final int resourceIdA1 = 2131362300;
  /**
   * The values are not contiguous, so an id cannot be worked out from a neighbour by adding an
   * offset. Tier 2 shows this: z2 is 2131362493, and the next value, A2, is 2131362542, which is
   * 49 higher.
   */
  public static final int resourceIdA2 = 2131362542;
  public static final int resourceIdA3 = 2131362672;
  public static final int resourceIdA4 = 2131362815;
  public static final int resourceIdA5 = 2131362947;
  /**
   * Tier 6 holds 46 values, from resourceIda6 at 2131363076 up to this tier's last entry,
   * resourceIdT6 at 2131363191, the largest in the class.
   */
  public static final int resourceIdA6 = 2131363142;
  /**
   * These names differ from the lowercase set only by letter case. resourceIdB and resourceIdb are
   * separate fields with separate values, 2131361988 and 2131361847. Using one in place of the
   * other still compiles.
   */
  public static final int resourceIdB = 2131361988;
  public static final int resourceIdB0 = 2131362144;
  public static final int resourceIdB1 = 2131362311;
  public static final int resourceIdB2 = 2131362543;
  public static final int resourceIdB3 = 2131362673;
  public static final int resourceIdB4 = 2131362820;
  public static final int resourceIdB5 = 2131362952;
  public static final int resourceIdB6 = 2131363143;
  public static final int resourceIdC = 2131361991;
  public static final int resourceIdC0 = 2131362145;
  public static final int resourceIdC1 = 2131362324;
  public static final int resourceIdC2 = 2131362544;
  public static final int resourceIdC3 = 2131362674;
  public static final int resourceIdC4 = 2131362821;
  public static final int resourceIdC5 = 2131362954;
  public static final int resourceIdC6 = 2131363152;
  public static final int resourceIdD = 2131361992;
  public static final int resourceIdD0 = 2131362146;
  public static final int resourceIdD1 = 2131362325;
  public static final int resourceIdD2 = 2131362545;
  public static final int resourceIdD3 = 2131362675;
  public static final int resourceIdD4 = 2131362822;
  public static final int resourceIdD5 = 2131362955;
  public static final int resourceIdD6 = 2131363153;
  public static final int resourceIdE = 2131362006;
  public static final int resourceIdE0 = 2131362147;
  public static final int resourceIdE1 = 2131362327;
  public static final int resourceIdE2 = 2131362546;
  public static final int resourceIdE3 = 2131362677;
  public static final int resourceIdE4 = 2131362823;
  public static final int resourceIdE5 = 2131362958;
  public static final int resourceIdE6 = 2131363156;
  public static final int resourceIdF = 2131362019;
  public static final int resourceIdF0 = 2131362148;
  public static final int resourceIdF1 = 2131362337;
  public static final int resourceIdF2 = 2131362547;
  public static final int resourceIdF3 = 2131362678;
  public static final int resourceIdF4 = 2131362824;
  public static final int resourceIdF5 = 2131362959;
  public static final int resourceIdF6 = 2131363159;
  public static final int resourceIdG = 2131362020;
  public static final int resourceIdG0 = 2131362149;
  public static final int resourceIdG1 = 2131362346;
  public static final int resourceIdG2 = 2131362550;
  public static final int resourceIdG3 = 2131362679;
  public static final int resourceIdG4 = 2131362825;
  public static final int resourceIdG5 = 2131362960;
  public static final int resourceIdG6 = 2131363160;
  public static final int resourceIdH = 2131362022;
  public static final int resourceIdH0 = 2131362150;
  public static final int resourceIdH1 = 2131362361;
  public static final int resourceIdH2 = 2131362551;
  public static final int resourceIdH3 = 2131362680;
  public static final int resourceIdH4 = 2131362826;
  public static final int resourceIdH5 = 2131362961;
  public static final int resourceIdH6 = 2131363161;
  public static final int resourceIdI = 2131362024;
  public static final int resourceIdI0 = 2131362151;
  public static final int resourceIdI1 = 2131362362;
  public static final int resourceIdI2 = 2131362552;
  public static final int resourceIdI3 = 2131362681;
  public static final int resourceIdI4 = 2131362827;
  public static final int resourceIdI5 = 2131362962;
  public static final int resourceIdI6 = 2131363163;
  public static final int resourceIdJ = 2131362026;
  public static final int resourceIdJ0 = 2131362152;
  public static final int resourceIdJ1 = 2131362363;
  public static final int resourceIdJ2 = 2131362557;
  public static final int resourceIdJ3 = 2131362682;
  public static final int resourceIdJ4 = 2131362828;
  public static final int resourceIdJ5 = 2131362964;
  public static final int resourceIdJ6 = 2131363164;
  public static final int resourceIdK = 2131362029;
  public static final int resourceIdK0 = 2131362154;
  public static final int resourceIdK1 = 2131362364;
  public static final int resourceIdK2 = 2131362559;
  public static final int resourceIdK3 = 2131362683;
  public static final int resourceIdK4 = 2131362829;
  public static final int resourceIdK5 = 2131362999;
  public static final int resourceIdK6 = 2131363165;
  public static final int resourceIdL = 2131362030;
  public static final int resourceIdL0 = 2131362164;
  public static final int resourceIdL1 = 2131362365;
  public static final int resourceIdL2 = 2131362560;
  public static final int resourceIdL3 = 2131362684;
  public static final int resourceIdL4 = 2131362830;
  public static final int resourceIdL5 = 2131363000;
  public static final int resourceIdL6 = 2131363166;
  public static final int resourceIdM = 2131362031;
  public static final int resourceIdM0 = 2131362165;
  public static final int resourceIdM1 = 2131362366;
  public static final int resourceIdM2 = 2131362561;
  public static final int resourceIdM3 = 2131362685;
  public static final int resourceIdM4 = 2131362831;
  public static final int resourceIdM5 = 2131363002;
  public static final int resourceIdM6 = 2131363167;
  public static final int resourceIdN = 2131362036;
  public static final int resourceIdN0 = 2131362166;
  public static final int resourceIdN1 = 2131362367;
  public static final int resourceIdN2 = 2131362562;
  public static final int resourceIdN3 = 2131362686;
  public static final int resourceIdN4 = 2131362832;
  public static final int resourceIdN5 = 2131363005;
  public static final int resourceIdN6 = 2131363168;
  public static final int resourceIdO = 2131362037;
  public static final int resourceIdO0 = 2131362170;
  public static final int resourceIdO1 = 2131362368;
  public static final int resourceIdO2 = 2131362563;
  public static final int resourceIdO3 = 2131362687;
  public static final int resourceIdO4 = 2131362833;
  public static final int resourceIdO5 = 2131363006;
  public static final int resourceIdO6 = 2131363171;
  public static final int resourceIdP = 2131362044;
  public static final int resourceIdP0 = 2131362171;
  public static final int resourceIdP1 = 2131362372;
  public static final int resourceIdP2 = 2131362571;
  public static final int resourceIdP3 = 2131362688;
  public static final int resourceIdP4 = 2131362834;
  public static final int resourceIdP5 = 2131363013;
  public static final int resourceIdP6 = 2131363177;
  public static final int resourceIdQ = 2131362045;
  public static final int resourceIdQ0 = 2131362177;
  public static final int resourceIdQ1 = 2131362373;
  public static final int resourceIdQ2 = 2131362572;
  public static final int resourceIdQ3 = 2131362689;
  public static final int resourceIdQ4 = 2131362835;
  public static final int resourceIdQ5 = 2131363014;
  public static final int resourceIdQ6 = 2131363187;
  public static final int resourceIdR = 2131362055;
  public static final int resourceIdR0 = 2131362181;
  public static final int resourceIdR1 = 2131362375;
  public static final int resourceIdR2 = 2131362598;
  public static final int resourceIdR3 = 2131362690;
  public static final int resourceIdR4 = 2131362836;
  public static final int resourceIdR5 = 2131363022;
  public static final int resourceIdR6 = 2131363188;
  public static final int resourceIdS = 2131362069;
  public static final int resourceIdS0 = 2131362182;
  public static final int resourceIdS1 = 2131362377;
  public static final int resourceIdS2 = 2131362599;
  public static final int resourceIdS3 = 2131362691;
  public static final int resourceIdS4 = 2131362837;
  public static final int resourceIdS5 = 2131363023;
  public static final int resourceIdS6 = 2131363189;
  public static final int resourceIdT = 2131362070;
  public static final int resourceIdT0 = 2131362198;
  public static final int resourceIdT1 = 2131362379;
  public static final int resourceIdT2 = 2131362600;
  public static final int resourceIdT3 = 2131362692;
  public static final int resourceIdT4 = 2131362840;
  public static final int resourceIdT5 = 2131363025;
  public static final int resourceIdT6 = 2131363191;
  /**
   * Letters U through Z stop at suffix 5, and no resourceIdU6 through resourceIdZ6 exists.
   * Anything that pairs every letter with suffixes 0 to 6 will find nothing for these six letters
   * at 6.
   */
  public static final int resourceIdU = 2131362071;
  public static final int resourceIdU0 = 2131362200;
  public static final int resourceIdU1 = 2131362384;
  public static final int resourceIdU2 = 2131362601;
  public static final int resourceIdU3 = 2131362693;
  public static final int resourceIdU4 = 2131362843;
  public static final int resourceIdU5 = 2131363028;
  public static final int resourceIdV = 2131362072;
  public static final int resourceIdV0 = 2131362201;
  public static final int resourceIdV1 = 2131362390;
  public static final int resourceIdV2 = 2131362613;
  public static final int resourceIdV3 = 2131362694;
  public static final int resourceIdV4 = 2131362845;
  public static final int resourceIdV5 = 2131363034;
  public static final int resourceIdW = 2131362073;
  public static final int resourceIdW0 = 2131362225;
  public static final int resourceIdW1 = 2131362392;
  public static final int resourceIdW2 = 2131362614;
  public static final int resourceIdW3 = 2131362695;
  public static final int resourceIdW4 = 2131362846;
  public static final int resourceIdW5 = 2131363036;
  public static final int resourceIdX = 2131362074;
  public static final int resourceIdX0 = 2131362226;
  public static final int resourceIdX1 = 2131362394;
  public static final int resourceIdX2 = 2131362615;
  public static final int resourceIdX3 = 2131362696;
  public static final int resourceIdX4 = 2131362848;
  public static final int resourceIdX5 = 2131363052;
  public static final int resourceIdY = 2131362075;
  public static final int resourceIdY0 = 2131362231;
  public static final int resourceIdY1 = 2131362396;
  public static final int resourceIdY2 = 2131362618;
  public static final int resourceIdY3 = 2131362702;
  public static final int resourceIdY4 = 2131362853;
  public static final int resourceIdY5 = 2131363053;
  public static final int resourceIdZ = 2131362076;
  public static final int resourceIdZ0 = 2131362232;
  public static final int resourceIdZ1 = 2131362401;
  public static final int resourceIdZ2 = 2131362620;
  public static final int resourceIdZ3 = 2131362712;
  public static final int resourceIdZ4 = 2131362857;
  public static final int resourceIdZ5 = 2131363075;
  /**
   * The lowercase block comes later in the file but holds the smallest values. resourceIda, at
   * 2131361846, is the lowest in the class, and resourceIdz, at 2131361985, sits just below
   * resourceIdA at 2131361987.
   */
  public static final int resourceIda = 2131361846;
  public static final int resourceIda0 = 2131362078;
  public static final int resourceIda1 = 2131362233;
  public static final int resourceIda2 = 2131362403;
  public static final int resourceIda3 = 2131362624;
  public static final int resourceIda4 = 2131362714;
  public static final int resourceIda5 = 2131362862;
  public static final int resourceIda6 = 2131363076;
  public static final int resourceIdb = 2131361847;
  public static final int resourceIdb0 = 2131362080;
  public static final int resourceIdb1 = 2131362235;
  public static final int resourceIdb2 = 2131362407;
  public static final int resourceIdb3 = 2131362626;
  public static final int resourceIdb4 = 2131362724;
  public static final int resourceIdb5 = 2131362863;
  public static final int resourceIdb6 = 2131363077;
  public static final int resourceIdc = 2131361850;
  public static final int resourceIdc0 = 2131362084;
  public static final int resourceIdc1 = 2131362236;
  public static final int resourceIdc2 = 2131362409;
  public static final int resourceIdc3 = 2131362627;
  public static final int resourceIdc4 = 2131362729;
  public static final int resourceIdc5 = 2131362869;
  public static final int resourceIdc6 = 2131363078;
  public static final int resourceIdd = 2131361889;
  public static final int resourceIdd0 = 2131362089;
  public static final int resourceIdd1 = 2131362237;
  public static final int resourceIdd2 = 2131362410;
  public static final int resourceIdd3 = 2131362628;
  public static final int resourceIdd4 = 2131362730;
  public static final int resourceIdd5 = 2131362870;
  public static final int resourceIdd6 = 2131363079;
  public static final int resourceIde = 2131361891;
  public static final int resourceIde0 = 2131362093;
  public static final int resourceIde1 = 2131362238;
  public static final int resourceIde2 = 2131362413;
  public static final int resourceIde3 = 2131362632;
  public static final int resourceIde4 = 2131362731;
  public static final int resourceIde5 = 2131362871;
  public static final int resourceIde6 = 2131363082;
  public static final int resourceIdf = 2131361893;
  public static final int resourceIdf0 = 2131362099;
  public static final int resourceIdf1 = 2131362239;
  public static final int resourceIdf2 = 2131362414;
  public static final int resourceIdf3 = 2131362634;
  public static final int resourceIdf4 = 2131362748;
  public static final int resourceIdf5 = 2131362872;
  public static final int resourceIdf6 = 2131363085;
  public static final int resourceIdg = 2131361895;
  public static final int resourceIdg0 = 2131362102;
  public static final int resourceIdg1 = 2131362241;
  public static final int resourceIdg2 = 2131362415;
  public static final int resourceIdg3 = 2131362635;
  public static final int resourceIdg4 = 2131362749;
  public static final int resourceIdg5 = 2131362874;
  public static final int resourceIdg6 = 2131363087;
  public static final int resourceIdh = 2131361897;
  public static final int resourceIdh0 = 2131362105;
  public static final int resourceIdh1 = 2131362243;
  public static final int resourceIdh2 = 2131362417;
  public static final int resourceIdh3 = 2131362638;
  public static final int resourceIdh4 = 2131362751;
  public static final int resourceIdh5 = 2131362875;
  public static final int resourceIdh6 = 2131363088;
  public static final int resourceIdi = 2131361899;
  public static final int resourceIdi0 = 2131362113;
  public static final int resourceIdi1 = 2131362247;
  public static final int resourceIdi2 = 2131362423;
  public static final int resourceIdi3 = 2131362642;
  public static final int resourceIdi4 = 2131362753;
  public static final int resourceIdi5 = 2131362879;
  public static final int resourceIdi6 = 2131363090;
  public static final int resourceIdj = 2131361900;
  public static final int resourceIdj0 = 2131362115;
  public static final int resourceIdj1 = 2131362248;
  public static final int resourceIdj2 = 2131362425;
  public static final int resourceIdj3 = 2131362643;
  public static final int resourceIdj4 = 2131362754;
  public static final int resourceIdj5 = 2131362882;
  public static final int resourceIdj6 = 2131363091;
  public static final int resourceIdk = 2131361910;
  public static final int resourceIdk0 = 2131362122;
  public static final int resourceIdk1 = 2131362254;
  public static final int resourceIdk2 = 2131362427;
  public static final int resourceIdk3 = 2131362644;
  public static final int resourceIdk4 = 2131362755;
  public static final int resourceIdk5 = 2131362884;
  public static final int resourceIdk6 = 2131363094;
  public static final int resourceIdl = 2131361911;
  public static final int resourceIdl0 = 2131362127;
  public static final int resourceIdl1 = 2131362259;
  public static final int resourceIdl2 = 2131362428;
  public static final int resourceIdl3 = 2131362645;
  public static final int resourceIdl4 = 2131362758;
  public static final int resourceIdl5 = 2131362886;
  public static final int resourceIdl6 = 2131363098;
  public static final int resourceIdm = 2131361915;
  public static final int resourceIdm0 = 2131362128;
  public static final int resourceIdm1 = 2131362260;
  public static final int resourceIdm2 = 2131362429;
  public static final int resourceIdm3 = 2131362650;
  public static final int resourceIdm4 = 2131362760;
  public static final int resourceIdm5 = 2131362887;
  public static final int resourceIdm6 = 2131363101;
  public static final int resourceIdn = 2131361920;
  public static final int resourceIdn0 = 2131362129;
  public static final int resourceIdn1 = 2131362270;
  public static final int resourceIdn2 = 2131362430;
  public static final int resourceIdn3 = 2131362651;
  public static final int resourceIdn4 = 2131362762;
  public static final int resourceIdn5 = 2131362889;
  public static final int resourceIdn6 = 2131363105;
  public static final int resourceIdo = 2131361927;
  public static final int resourceIdo0 = 2131362130;
  public static final int resourceIdo1 = 2131362272;
  public static final int resourceIdo2 = 2131362431;
  public static final int resourceIdo3 = 2131362652;
  public static final int resourceIdo4 = 2131362765;
  public static final int resourceIdo5 = 2131362895;
  public static final int resourceIdo6 = 2131363112;
  public static final int resourceIdp = 2131361929;
  public static final int resourceIdp0 = 2131362131;
  public static final int resourceIdp1 = 2131362273;
  public static final int resourceIdp2 = 2131362434;
  public static final int resourceIdp3 = 2131362653;
  public static final int resourceIdp4 = 2131362790;
  public static final int resourceIdp5 = 2131362896;
  public static final int resourceIdp6 = 2131363113;
  public static final int resourceIdq = 2131361933;
  public static final int resourceIdq0 = 2131362132;
  public static final int resourceIdq1 = 2131362274;
  public static final int resourceIdq2 = 2131362435;
  public static final int resourceIdq3 = 2131362654;
  public static final int resourceIdq4 = 2131362792;
  public static final int resourceIdq5 = 2131362902;
  public static final int resourceIdq6 = 2131363114;
  public static final int resourceIdr = 2131361936;
  public static final int resourceIdr0 = 2131362133;
  public static final int resourceIdr1 = 2131362282;
  public static final int resourceIdr2 = 2131362437;
  public static final int resourceIdr3 = 2131362655;
  public static final int resourceIdr4 = 2131362793;
  public static final int resourceIdr5 = 2131362903;
  public static final int resourceIdr6 = 2131363117;
  public static final int resourceIds = 2131361949;
  public static final int resourceIds0 = 2131362134;
  public static final int resourceIds1 = 2131362283;
  public static final int resourceIds2 = 2131362438;
  public static final int resourceIds3 = 2131362656;
  public static final int resourceIds4 = 2131362796;
  public static final int resourceIds5 = 2131362912;
  public static final int resourceIds6 = 2131363118;
  public static final int resourceIdt = 2131361950;
  public static final int resourceIdt0 = 2131362136;
  public static final int resourceIdt1 = 2131362284;
  public static final int resourceIdt2 = 2131362439;
  public static final int resourceIdt3 = 2131362665;
  public static final int resourceIdt4 = 2131362798;
  public static final int resourceIdt5 = 2131362916;
  public static final int resourceIdt6 = 2131363122;
  public static final int resourceIdu = 2131361951;
  public static final int resourceIdu0 = 2131362137;
  public static final int resourceIdu1 = 2131362285;
  public static final int resourceIdu2 = 2131362449;
  public static final int resourceIdu3 = 2131362666;
  public static final int resourceIdu4 = 2131362800;
  public static final int resourceIdu5 = 2131362917;
  public static final int resourceIdu6 = 2131363123;
  public static final int resourceIdv = 2131361953;
  public static final int resourceIdv0 = 2131362138;
  public static final int resourceIdv1 = 2131362293;
  public static final int resourceIdv2 = 2131362454;
  public static final int resourceIdv3 = 2131362667;
  public static final int resourceIdv4 = 2131362803;
  public static final int resourceIdv5 = 2131362918;
  public static final int resourceIdv6 = 2131363124;
  public static final int resourceIdw = 2131361976;
  public static final int resourceIdw0 = 2131362139;
  public static final int resourceIdw1 = 2131362294;
  public static final int resourceIdw2 = 2131362455;
  public static final int resourceIdw3 = 2131362668;
  public static final int resourceIdw4 = 2131362804;
  public static final int resourceIdw5 = 2131362921;
  public static final int resourceIdw6 = 2131363132;
  public static final int resourceIdx = 2131361978;
  public static final int resourceIdx0 = 2131362140;
  public static final int resourceIdx1 = 2131362297;
  public static final int resourceIdx2 = 2131362460;
  public static final int resourceIdx3 = 2131362669;
  public static final int resourceIdx4 = 2131362806;
  public static final int resourceIdx5 = 2131362934;
  public static final int resourceIdx6 = 2131363136;
  public static final int resourceIdy = 2131361981;
  public static final int resourceIdy0 = 2131362141;
  public static final int resourceIdy1 = 2131362298;
  public static final int resourceIdy2 = 2131362462;
  public static final int resourceIdy3 = 2131362670;
  public static final int resourceIdy4 = 2131362813;
  public static final int resourceIdy5 = 2131362935;
  public static final int resourceIdy6 = 2131363140;
  public static final int resourceIdz = 2131361985;
  public static final int resourceIdz0 = 2131362142;
  public static final int resourceIdz1 = 2131362299;
  public static final int resourceIdz2 = 2131362493;
  public static final int resourceIdz3 = 2131362671;
  public static final int resourceIdz4 = 2131362814;
  public static final int resourceIdz5 = 2131362939;
  public static final int resourceIdz6 = 2131363141;
}
