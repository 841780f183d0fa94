/*
 * Builds forty-five int tables, each indexed by MapProvider ordinal, that turn a provider into a
 * small case number for switch dispatch. Every table is sized from MapProvider.values().length, so
 * every constant has a slot. The static initializer fills only the GOOGLE and OSM slots and leaves
 * every other slot at Java's default of 0. Most tables give GOOGLE 1 and OSM 2;
 * MAP_PROVIDER_SWITCH_18 sets only GOOGLE to 1, and MAP_PROVIDER_SWITCH_31 sets only OSM to 1. All
 * filling happens once, during class initialization, and nothing shown here writes to the tables
 * afterward.
 */
package com.welratec.btrackmanager.widget.map;

import lib.map.provider.MapProvider;

/**
 * Ordinal lookup tables used by switch statements over {@link MapProvider}.
 */
public final class MapProviderSwitchMap2 {
    /**
     * Unlike the other tables, this one is created in its field initializer. Java runs static
     * field initializers and static blocks in source order, so the array already exists when the
     * static block's first statements write the GOOGLE and OSM entries into it.
     */
    public static final int[] MAP_PROVIDER_SWITCH_0 = new int[MapProvider.values().length];
    /**
     * Each blank final from here down gets its single assignment in the static block. The compiler
     * requires exactly one assignment there, so the array reference cannot be replaced later,
     * although its elements remain ordinary writable ints.
     */
    public static final int[] MAP_PROVIDER_SWITCH_1;
    public static final int[] MAP_PROVIDER_SWITCH_2;
    public static final int[] MAP_PROVIDER_SWITCH_3;
    public static final int[] MAP_PROVIDER_SWITCH_4;
    public static final int[] MAP_PROVIDER_SWITCH_5;
    public static final int[] MAP_PROVIDER_SWITCH_6;
    public static final int[] MAP_PROVIDER_SWITCH_7;
    public static final int[] MAP_PROVIDER_SWITCH_8;
    public static final int[] MAP_PROVIDER_SWITCH_9;
    public static final int[] MAP_PROVIDER_SWITCH_10;
    public static final int[] MAP_PROVIDER_SWITCH_11;
    public static final int[] MAP_PROVIDER_SWITCH_12;
    public static final int[] MAP_PROVIDER_SWITCH_13;
    public static final int[] MAP_PROVIDER_SWITCH_14;
    public static final int[] MAP_PROVIDER_SWITCH_15;
    public static final int[] MAP_PROVIDER_SWITCH_16;
    public static final int[] MAP_PROVIDER_SWITCH_17;
    public static final int[] MAP_PROVIDER_SWITCH_18;
    public static final int[] MAP_PROVIDER_SWITCH_19;
    public static final int[] MAP_PROVIDER_SWITCH_20;
    public static final int[] MAP_PROVIDER_SWITCH_21;
    public static final int[] MAP_PROVIDER_SWITCH_22;
    public static final int[] MAP_PROVIDER_SWITCH_23;
    public static final int[] MAP_PROVIDER_SWITCH_24;
    public static final int[] MAP_PROVIDER_SWITCH_25;
    public static final int[] MAP_PROVIDER_SWITCH_26;
    public static final int[] MAP_PROVIDER_SWITCH_27;
    public static final int[] MAP_PROVIDER_SWITCH_28;
    public static final int[] MAP_PROVIDER_SWITCH_29;
    public static final int[] MAP_PROVIDER_SWITCH_30;
    public static final int[] MAP_PROVIDER_SWITCH_31;
    public static final int[] MAP_PROVIDER_SWITCH_32;
    public static final int[] MAP_PROVIDER_SWITCH_33;
    public static final int[] MAP_PROVIDER_SWITCH_34;
    public static final int[] MAP_PROVIDER_SWITCH_35;
    public static final int[] MAP_PROVIDER_SWITCH_36;
    public static final int[] MAP_PROVIDER_SWITCH_37;
    public static final int[] MAP_PROVIDER_SWITCH_38;
    public static final int[] MAP_PROVIDER_SWITCH_39;
    public static final int[] MAP_PROVIDER_SWITCH_40;
    public static final int[] MAP_PROVIDER_SWITCH_41;
    public static final int[] MAP_PROVIDER_SWITCH_42;
    public static final int[] MAP_PROVIDER_SWITCH_43;
    /**
     * Each table is its own array, so changing the entries of one table leaves every other table
     * unchanged, even where the contents are identical.
     */
    public static final int[] MAP_PROVIDER_SWITCH_44;

    static {
        // Slots are found with ordinal() at run time, not with fixed numbers, so reordering or
        // inserting MapProvider constants keeps each entry on the right constant. For example,
        // MAP_PROVIDER_SWITCH_0[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] reads 1 wherever GOOGLE
        // sits in the enum. A null provider throws NullPointerException in ordinal() before any
        // table is touched.
        MAP_PROVIDER_SWITCH_0[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_0[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // Every table follows the same two steps: allocate a fresh zero-filled array of the enum's
        // size, then store the case numbers. Allocation has to come first, because Java's
        // definite-assignment check rejects any read of a blank final, including an element store
        // through it, before it is assigned.
        MAP_PROVIDER_SWITCH_1 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_1[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_1[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_2 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_2[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_2[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_3 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_3[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_3[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_4 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_4[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_4[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_5 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_5[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_5[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_6 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_6[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_6[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_7 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_7[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_7[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_8 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_8[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_8[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_9 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_9[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_9[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_10 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_10[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_10[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_11 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_11[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_11[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_12 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_12[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_12[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_13 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_13[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_13[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_14 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_14[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_14[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_15 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_15[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_15[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_16 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_16[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_16[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_17 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_17[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_17[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_18 = new int[MapProvider.values().length];
        // MAP_PROVIDER_SWITCH_18 gets only a GOOGLE entry, so in this table OSM reads 0, just like
        // every provider not named in this block. A switch over this table can tell GOOGLE apart
        // from the rest, but it cannot tell OSM from other providers.
        MAP_PROVIDER_SWITCH_18[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_19 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_19[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_19[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_20 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_20[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_20[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_21 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_21[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_21[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_22 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_22[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_22[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_23 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_23[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_23[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_24 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_24[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_24[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_25 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_25[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_25[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_26 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_26[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_26[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_27 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_27[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_27[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_28 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_28[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_28[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_29 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_29[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_29[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_30 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_30[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_30[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_31 = new int[MapProvider.values().length];
        // MAP_PROVIDER_SWITCH_31 is filled differently from its neighbours: OSM gets 1 and GOOGLE
        // is left at 0, so in this table 1 means OSM. A case number means something only within
        // its own table and carries no meaning across tables.
        MAP_PROVIDER_SWITCH_31[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_32 = new int[MapProvider.values().length];
        // Worked trace for a provider other than GOOGLE or OSM: its slot in MAP_PROVIDER_SWITCH_32
        // is never written, so the lookup returns 0, which matches neither case 1 nor case 2 and
        // falls to whatever default the reading switch has.
        MAP_PROVIDER_SWITCH_32[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_32[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_33 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_33[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_33[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_34 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_34[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_34[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_35 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_35[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_35[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_36 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_36[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_36[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_37 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_37[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_37[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_38 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_38[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_38[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_39 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_39[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_39[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_40 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_40[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_40[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_41 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_41[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_41[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_42 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_42[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_42[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        MAP_PROVIDER_SWITCH_43 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_43[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_43[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // The last table is filled like most of the others. A newly added MapProvider constant
        // automatically gets a slot in all forty-five tables, but it reads 0 in each of them until
        // an assignment for it is written in this block.
        MAP_PROVIDER_SWITCH_44 = new int[MapProvider.values().length];
        MAP_PROVIDER_SWITCH_44[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        MAP_PROVIDER_SWITCH_44[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
    }
}
