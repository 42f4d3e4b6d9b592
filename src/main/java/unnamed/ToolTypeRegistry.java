/*
 * Builds, once at class initialization, a fixed set of 149 EditorToolTypes values and exposes it
 * as the static toolTypes field; a second static field holds whatever LazyFactory2.create returns
 * for a FilterPackProvider built with 20. Each value is read through a delegate getValue call
 * against the shared EditorToolTypes.toolTypeLookup object, using the delegate field whose number
 * matches an index into ToolTypeLookup.delegatedProperties. The values fill a 149-slot array in a
 * fixed order, and that array is then handed to Kotlin's setOf. Every lookup runs before the set
 * is assigned, so toolTypes is complete when any other code first reads it. Nothing here is
 * written after initialization.
 */
package unnamed;

import com.telvivo.m2.core_common.model.EditorToolTypes;
import com.telvivo.core_common.model.ToolTypeLookup;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Has no instance members and serves only to hold the two static fields. The JVM runs the field
 * initializer and the static block once, on first active use of the class, in the order they
 * appear in the source.
 */
public abstract class ToolTypeRegistry {
    /**
     * Initialized before the static block below, because static field initializers and static
     * blocks run in textual order. The value comes from LazyFactory2.create given a
     * FilterPackProvider built from the argument 20, and nothing else in this class reads it.
     */
    public static final FieldContext toolTypeLazy = LazyFactory2.create(new FilterPackProvider(20));

    /**
     * Raw-typed, so callers see elements as Object and must cast them to EditorToolTypes. Assigned
     * exactly once, at the end of the static block. It holds at most 149 elements, and fewer if
     * any two lookups return equal instances, since a set keeps one copy of each equal element.
     */
    public static final Set toolTypes;

    static {
        // The length must match the number of slots filled below, 0 through 148. A slot that was
        // never assigned would stay null and go into the set as a null element. Adding or removing
        // a tool type therefore means changing this length, the lookup lines and the assignment
        // lines together.
        EditorToolTypes[] types = new EditorToolTypes[149];
        // Every getValue call below receives this same object as its owner argument, so all 149
        // values are read from one shared lookup instance.
        ToolTypeLookup lookup = EditorToolTypes.toolTypeLookup;
        // Calling getClass on a null reference throws NullPointerException, so this line makes
        // initialization fail here, before any delegate runs, if toolTypeLookup is null. Its
        // return value is discarded.
        lookup.getClass();
        // Only this first delegate is pulled into a local. The rest are read straight from their
        // static fields, which behaves the same way.
        PropertyDelegate delegate = EditorToolTypes.toolTypeDelegate323;
        // Indexed by the number in each delegate field name, for example toolTypeDelegate323
        // paired with properties[323]; keeping each pair aligned is what hands a delegate its own
        // property descriptor. The highest index read is 431, so this array must hold at least 432
        // entries or an ArrayIndexOutOfBoundsException aborts class initialization.
        PropertyInfo[] properties = ToolTypeLookup.delegatedProperties;
        // Slots 0 to 13 take properties 323 through 336 in order and are stored into the array as
        // soon as they are read. Each result is cast to EditorToolTypes, so a delegate returning
        // any other type throws ClassCastException here.
        types[0] = (EditorToolTypes) delegate.getValue(lookup, properties[323]);
        // The remaining direct stores repeat the same shape: read the delegate field numbered N,
        // pass the shared lookup and properties[N], cast the result, and place it in the next
        // slot.
        types[1] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate324.getValue(lookup, properties[324]);
        types[2] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate325.getValue(lookup, properties[325]);
        types[3] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate326.getValue(lookup, properties[326]);
        types[4] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate327.getValue(lookup, properties[327]);
        types[5] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate328.getValue(lookup, properties[328]);
        types[6] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate329.getValue(lookup, properties[329]);
        types[7] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate330.getValue(lookup, properties[330]);
        types[8] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate331.getValue(lookup, properties[331]);
        types[9] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate332.getValue(lookup, properties[332]);
        types[10] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate333.getValue(lookup, properties[333]);
        types[11] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate334.getValue(lookup, properties[334]);
        types[12] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate335.getValue(lookup, properties[335]);
        types[13] = (EditorToolTypes) EditorToolTypes.toolTypeDelegate336.getValue(lookup, properties[336]);
        // From here on, values go into locals tool14 to tool148 and are written to the array only
        // after all of them are read; each slot number equals the number in its local's name.
        // Slots 14 to 16 take properties 348 to 350, so 337 to 347 are not read.
        EditorToolTypes tool14 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate348.getValue(lookup, properties[348]);
        EditorToolTypes tool15 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate349.getValue(lookup, properties[349]);
        EditorToolTypes tool16 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate350.getValue(lookup, properties[350]);
        // Slots 17 to 26 take properties 355 to 364; 351 to 354 are skipped.
        EditorToolTypes tool17 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate355.getValue(lookup, properties[355]);
        EditorToolTypes tool18 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate356.getValue(lookup, properties[356]);
        EditorToolTypes tool19 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate357.getValue(lookup, properties[357]);
        EditorToolTypes tool20 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate358.getValue(lookup, properties[358]);
        EditorToolTypes tool21 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate359.getValue(lookup, properties[359]);
        EditorToolTypes tool22 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate360.getValue(lookup, properties[360]);
        EditorToolTypes tool23 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate361.getValue(lookup, properties[361]);
        EditorToolTypes tool24 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate362.getValue(lookup, properties[362]);
        EditorToolTypes tool25 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate363.getValue(lookup, properties[363]);
        EditorToolTypes tool26 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate364.getValue(lookup, properties[364]);
        // Slots 27 to 32 jump back to properties 280 to 285, so the array order, and with it the
        // set's iteration order, is not the order of the property indices.
        EditorToolTypes tool27 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate280.getValue(lookup, properties[280]);
        EditorToolTypes tool28 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate281.getValue(lookup, properties[281]);
        EditorToolTypes tool29 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate282.getValue(lookup, properties[282]);
        EditorToolTypes tool30 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate283.getValue(lookup, properties[283]);
        EditorToolTypes tool31 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate284.getValue(lookup, properties[284]);
        EditorToolTypes tool32 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate285.getValue(lookup, properties[285]);
        // Slots 33 to 43 take properties 368 to 378, leaving out 365 to 367.
        EditorToolTypes tool33 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate368.getValue(lookup, properties[368]);
        EditorToolTypes tool34 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate369.getValue(lookup, properties[369]);
        EditorToolTypes tool35 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate370.getValue(lookup, properties[370]);
        EditorToolTypes tool36 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate371.getValue(lookup, properties[371]);
        EditorToolTypes tool37 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate372.getValue(lookup, properties[372]);
        EditorToolTypes tool38 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate373.getValue(lookup, properties[373]);
        EditorToolTypes tool39 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate374.getValue(lookup, properties[374]);
        EditorToolTypes tool40 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate375.getValue(lookup, properties[375]);
        EditorToolTypes tool41 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate376.getValue(lookup, properties[376]);
        EditorToolTypes tool42 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate377.getValue(lookup, properties[377]);
        EditorToolTypes tool43 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate378.getValue(lookup, properties[378]);
        // Slots 44 to 48 take properties 384 to 388, leaving out 379 to 383.
        EditorToolTypes tool44 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate384.getValue(lookup, properties[384]);
        EditorToolTypes tool45 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate385.getValue(lookup, properties[385]);
        EditorToolTypes tool46 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate386.getValue(lookup, properties[386]);
        EditorToolTypes tool47 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate387.getValue(lookup, properties[387]);
        EditorToolTypes tool48 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate388.getValue(lookup, properties[388]);
        // Slots 49 to 80 cover properties 248 through 279, 32 values. Together with slots 27 to 32
        // and 81 to 90, this makes 248 to 295 one unbroken range of indices spread over three
        // places in the array.
        EditorToolTypes tool49 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate248.getValue(lookup, properties[248]);
        EditorToolTypes tool50 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate249.getValue(lookup, properties[249]);
        EditorToolTypes tool51 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate250.getValue(lookup, properties[250]);
        EditorToolTypes tool52 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate251.getValue(lookup, properties[251]);
        EditorToolTypes tool53 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate252.getValue(lookup, properties[252]);
        EditorToolTypes tool54 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate253.getValue(lookup, properties[253]);
        EditorToolTypes tool55 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate254.getValue(lookup, properties[254]);
        EditorToolTypes tool56 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate255.getValue(lookup, properties[255]);
        EditorToolTypes tool57 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate256.getValue(lookup, properties[256]);
        EditorToolTypes tool58 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate257.getValue(lookup, properties[257]);
        EditorToolTypes tool59 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate258.getValue(lookup, properties[258]);
        EditorToolTypes tool60 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate259.getValue(lookup, properties[259]);
        EditorToolTypes tool61 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate260.getValue(lookup, properties[260]);
        EditorToolTypes tool62 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate261.getValue(lookup, properties[261]);
        EditorToolTypes tool63 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate262.getValue(lookup, properties[262]);
        EditorToolTypes tool64 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate263.getValue(lookup, properties[263]);
        EditorToolTypes tool65 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate264.getValue(lookup, properties[264]);
        EditorToolTypes tool66 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate265.getValue(lookup, properties[265]);
        EditorToolTypes tool67 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate266.getValue(lookup, properties[266]);
        EditorToolTypes tool68 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate267.getValue(lookup, properties[267]);
        EditorToolTypes tool69 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate268.getValue(lookup, properties[268]);
        EditorToolTypes tool70 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate269.getValue(lookup, properties[269]);
        EditorToolTypes tool71 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate270.getValue(lookup, properties[270]);
        EditorToolTypes tool72 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate271.getValue(lookup, properties[271]);
        EditorToolTypes tool73 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate272.getValue(lookup, properties[272]);
        EditorToolTypes tool74 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate273.getValue(lookup, properties[273]);
        EditorToolTypes tool75 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate274.getValue(lookup, properties[274]);
        EditorToolTypes tool76 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate275.getValue(lookup, properties[275]);
        EditorToolTypes tool77 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate276.getValue(lookup, properties[276]);
        EditorToolTypes tool78 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate277.getValue(lookup, properties[277]);
        EditorToolTypes tool79 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate278.getValue(lookup, properties[278]);
        EditorToolTypes tool80 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate279.getValue(lookup, properties[279]);
        // Slots 81 to 90 take properties 286 to 295, continuing directly after 285; 296 to 307 are
        // not read.
        EditorToolTypes tool81 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate286.getValue(lookup, properties[286]);
        EditorToolTypes tool82 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate287.getValue(lookup, properties[287]);
        EditorToolTypes tool83 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate288.getValue(lookup, properties[288]);
        EditorToolTypes tool84 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate289.getValue(lookup, properties[289]);
        EditorToolTypes tool85 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate290.getValue(lookup, properties[290]);
        EditorToolTypes tool86 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate291.getValue(lookup, properties[291]);
        EditorToolTypes tool87 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate292.getValue(lookup, properties[292]);
        EditorToolTypes tool88 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate293.getValue(lookup, properties[293]);
        EditorToolTypes tool89 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate294.getValue(lookup, properties[294]);
        EditorToolTypes tool90 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate295.getValue(lookup, properties[295]);
        // Slots 91 to 100 take properties 308 to 317. Indices 318 to 322 are not read, and 323
        // onward was already taken by slots 0 to 13.
        EditorToolTypes tool91 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate308.getValue(lookup, properties[308]);
        EditorToolTypes tool92 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate309.getValue(lookup, properties[309]);
        EditorToolTypes tool93 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate310.getValue(lookup, properties[310]);
        EditorToolTypes tool94 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate311.getValue(lookup, properties[311]);
        EditorToolTypes tool95 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate312.getValue(lookup, properties[312]);
        EditorToolTypes tool96 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate313.getValue(lookup, properties[313]);
        EditorToolTypes tool97 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate314.getValue(lookup, properties[314]);
        EditorToolTypes tool98 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate315.getValue(lookup, properties[315]);
        EditorToolTypes tool99 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate316.getValue(lookup, properties[316]);
        EditorToolTypes tool100 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate317.getValue(lookup, properties[317]);
        // Slots 101 to 143 take the longest run, properties 389 through 431. That is 43 values,
        // and 431 is the highest property index this block touches.
        EditorToolTypes tool101 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate389.getValue(lookup, properties[389]);
        EditorToolTypes tool102 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate390.getValue(lookup, properties[390]);
        EditorToolTypes tool103 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate391.getValue(lookup, properties[391]);
        EditorToolTypes tool104 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate392.getValue(lookup, properties[392]);
        EditorToolTypes tool105 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate393.getValue(lookup, properties[393]);
        EditorToolTypes tool106 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate394.getValue(lookup, properties[394]);
        EditorToolTypes tool107 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate395.getValue(lookup, properties[395]);
        EditorToolTypes tool108 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate396.getValue(lookup, properties[396]);
        EditorToolTypes tool109 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate397.getValue(lookup, properties[397]);
        EditorToolTypes tool110 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate398.getValue(lookup, properties[398]);
        EditorToolTypes tool111 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate399.getValue(lookup, properties[399]);
        EditorToolTypes tool112 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate400.getValue(lookup, properties[400]);
        EditorToolTypes tool113 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate401.getValue(lookup, properties[401]);
        EditorToolTypes tool114 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate402.getValue(lookup, properties[402]);
        EditorToolTypes tool115 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate403.getValue(lookup, properties[403]);
        EditorToolTypes tool116 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate404.getValue(lookup, properties[404]);
        EditorToolTypes tool117 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate405.getValue(lookup, properties[405]);
        EditorToolTypes tool118 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate406.getValue(lookup, properties[406]);
        EditorToolTypes tool119 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate407.getValue(lookup, properties[407]);
        EditorToolTypes tool120 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate408.getValue(lookup, properties[408]);
        EditorToolTypes tool121 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate409.getValue(lookup, properties[409]);
        EditorToolTypes tool122 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate410.getValue(lookup, properties[410]);
        EditorToolTypes tool123 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate411.getValue(lookup, properties[411]);
        EditorToolTypes tool124 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate412.getValue(lookup, properties[412]);
        EditorToolTypes tool125 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate413.getValue(lookup, properties[413]);
        EditorToolTypes tool126 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate414.getValue(lookup, properties[414]);
        EditorToolTypes tool127 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate415.getValue(lookup, properties[415]);
        EditorToolTypes tool128 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate416.getValue(lookup, properties[416]);
        EditorToolTypes tool129 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate417.getValue(lookup, properties[417]);
        EditorToolTypes tool130 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate418.getValue(lookup, properties[418]);
        EditorToolTypes tool131 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate419.getValue(lookup, properties[419]);
        EditorToolTypes tool132 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate420.getValue(lookup, properties[420]);
        EditorToolTypes tool133 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate421.getValue(lookup, properties[421]);
        EditorToolTypes tool134 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate422.getValue(lookup, properties[422]);
        EditorToolTypes tool135 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate423.getValue(lookup, properties[423]);
        EditorToolTypes tool136 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate424.getValue(lookup, properties[424]);
        EditorToolTypes tool137 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate425.getValue(lookup, properties[425]);
        EditorToolTypes tool138 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate426.getValue(lookup, properties[426]);
        EditorToolTypes tool139 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate427.getValue(lookup, properties[427]);
        EditorToolTypes tool140 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate428.getValue(lookup, properties[428]);
        EditorToolTypes tool141 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate429.getValue(lookup, properties[429]);
        EditorToolTypes tool142 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate430.getValue(lookup, properties[430]);
        EditorToolTypes tool143 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate431.getValue(lookup, properties[431]);
        // Slots 144 to 148 take properties 225 to 229, the lowest indices read, and 230 to 247 are
        // skipped. Count check: 14 + 3 + 10 + 6 + 11 + 5 + 32 + 10 + 10 + 43 + 5 = 149, which
        // matches the array length.
        EditorToolTypes tool144 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate225.getValue(lookup, properties[225]);
        EditorToolTypes tool145 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate226.getValue(lookup, properties[226]);
        EditorToolTypes tool146 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate227.getValue(lookup, properties[227]);
        EditorToolTypes tool147 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate228.getValue(lookup, properties[228]);
        EditorToolTypes tool148 = (EditorToolTypes) EditorToolTypes.toolTypeDelegate229.getValue(lookup, properties[229]);
        // All lookups have finished by this point, so if any getValue call or cast threw, none of
        // these stores ran. The exception leaves the static block as ExceptionInInitializerError,
        // and later uses of the class get NoClassDefFoundError.
        types[14] = tool14;
        types[15] = tool15;
        types[16] = tool16;
        types[17] = tool17;
        types[18] = tool18;
        types[19] = tool19;
        types[20] = tool20;
        types[21] = tool21;
        types[22] = tool22;
        types[23] = tool23;
        types[24] = tool24;
        types[25] = tool25;
        types[26] = tool26;
        // Slot 27 is where the order switches from the run for properties 355 to 364 to the run
        // for 280 to 285.
        types[27] = tool27;
        types[28] = tool28;
        types[29] = tool29;
        types[30] = tool30;
        types[31] = tool31;
        types[32] = tool32;
        types[33] = tool33;
        types[34] = tool34;
        types[35] = tool35;
        types[36] = tool36;
        types[37] = tool37;
        types[38] = tool38;
        types[39] = tool39;
        types[40] = tool40;
        types[41] = tool41;
        types[42] = tool42;
        types[43] = tool43;
        types[44] = tool44;
        types[45] = tool45;
        types[46] = tool46;
        types[47] = tool47;
        types[48] = tool48;
        // The stores copy locals to slots one by one with no reordering, so slot k ends up holding
        // the value read for local tool k.
        types[49] = tool49;
        types[50] = tool50;
        types[51] = tool51;
        types[52] = tool52;
        types[53] = tool53;
        types[54] = tool54;
        types[55] = tool55;
        types[56] = tool56;
        types[57] = tool57;
        types[58] = tool58;
        types[59] = tool59;
        types[60] = tool60;
        types[61] = tool61;
        types[62] = tool62;
        types[63] = tool63;
        types[64] = tool64;
        types[65] = tool65;
        types[66] = tool66;
        types[67] = tool67;
        types[68] = tool68;
        types[69] = tool69;
        types[70] = tool70;
        types[71] = tool71;
        types[72] = tool72;
        types[73] = tool73;
        types[74] = tool74;
        types[75] = tool75;
        types[76] = tool76;
        types[77] = tool77;
        types[78] = tool78;
        types[79] = tool79;
        types[80] = tool80;
        types[81] = tool81;
        types[82] = tool82;
        types[83] = tool83;
        types[84] = tool84;
        types[85] = tool85;
        types[86] = tool86;
        types[87] = tool87;
        types[88] = tool88;
        types[89] = tool89;
        types[90] = tool90;
        types[91] = tool91;
        types[92] = tool92;
        types[93] = tool93;
        types[94] = tool94;
        types[95] = tool95;
        types[96] = tool96;
        types[97] = tool97;
        types[98] = tool98;
        types[99] = tool99;
        types[100] = tool100;
        // Slot 101 begins the values from properties 389 onward, the last run before the tail.
        types[101] = tool101;
        types[102] = tool102;
        types[103] = tool103;
        types[104] = tool104;
        types[105] = tool105;
        types[106] = tool106;
        types[107] = tool107;
        types[108] = tool108;
        types[109] = tool109;
        types[110] = tool110;
        types[111] = tool111;
        types[112] = tool112;
        types[113] = tool113;
        types[114] = tool114;
        types[115] = tool115;
        types[116] = tool116;
        types[117] = tool117;
        types[118] = tool118;
        types[119] = tool119;
        types[120] = tool120;
        types[121] = tool121;
        types[122] = tool122;
        types[123] = tool123;
        types[124] = tool124;
        types[125] = tool125;
        types[126] = tool126;
        types[127] = tool127;
        types[128] = tool128;
        types[129] = tool129;
        types[130] = tool130;
        types[131] = tool131;
        types[132] = tool132;
        types[133] = tool133;
        types[134] = tool134;
        types[135] = tool135;
        types[136] = tool136;
        types[137] = tool137;
        types[138] = tool138;
        types[139] = tool139;
        types[140] = tool140;
        types[141] = tool141;
        types[142] = tool142;
        types[143] = tool143;
        // Slots 144 to 148 receive the values from properties 225 to 229, so the lowest property
        // indices end up at the tail of the array and at the tail of the set's iteration order.
        types[144] = tool144;
        types[145] = tool145;
        types[146] = tool146;
        types[147] = tool147;
        // Slot 148 is the last index of a 149-element array; a store to index 149 would throw
        // ArrayIndexOutOfBoundsException.
        types[148] = tool148;
        // Kotlin's setOf with a vararg array builds a set that keeps element iteration order, so
        // iteration follows slots 0 to 148, and a later duplicate is dropped. The field is
        // assigned only after the array is fully filled. For example, if slots 5 and 90 held the
        // same instance, the set would have 148 elements, with that instance at slot 5's position.
        toolTypes = SetsKt.setOf(types);
    }
}
