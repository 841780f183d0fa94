/*
 * Builds int lookup tables over the MapProvider constants. Each table is indexed by a constant's
 * ordinal(). Most tables hold 1 for MAP_PROVIDER_GOOGLE and 2 for MAP_PROVIDER_OSM, and any
 * constant not written reads 0. The tables are public static final arrays filled once when the
 * class is initialised: the first at its declaration, the rest in the static block, which
 * allocates each array and then writes its slots. The JVM runs class initialisation once and under
 * a lock, so a reader in any thread sees the tables already filled. There are no methods; readers
 * index the arrays directly.
 */
package com.welratec.btrackmanager.widget.map;

import lib.map.provider.MapProvider;

// Ordinal lookup tables used by switch statements over MapProvider.
public final class MapProviderSwitchMap {
    /**
     * Sized by MapProvider.values().length when the class is initialised, so the table has one
     * slot per constant. A constant added to the enum later gets a slot that keeps Java's default
     * 0 and so matches neither label. Worked case: in a hypothetical three-constant enum with
     * GOOGLE at ordinal 0 and OSM at ordinal 1, this table ends as {1, 2, 0}.
     */
    public static final int[] $SwitchMap$library$maps$model$MapProvider = new int[MapProvider.values().length];
    /**
     * This and the following tables are blank finals. Java requires each one to be assigned
     * exactly once in the static block before it is read, so dropping or repeating one of the new
     * int[...] assignments below stops the class from compiling. final fixes only the array
     * reference: the int elements stay writable by any class that can see these fields, and such a
     * write changes the value every later lookup in that table returns.
     */
    public static final int[] $SwitchMap$library$maps$model$MapProvider$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;
    /**
     * Each run of dollar signs names a separate array object. Two tables with equal contents are
     * still distinct, so a write into one leaves the others unchanged, and nothing here copies one
     * table into another.
     */
    public static final int[] $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$;

    static {
        // The slot is found through ordinal() at initialisation time rather than through a fixed
        // index. Label 1 therefore stays attached to MAP_PROVIDER_GOOGLE even if the constants in
        // MapProvider are reordered, because the slot follows the constant's current ordinal. If
        // MapProvider itself fails to initialise, this static code fails too, and later use of
        // this class raises an error instead of reading half-filled tables.
        $SwitchMap$library$maps$model$MapProvider[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        // OSM gets label 2. The labels only need to differ from each other and from 0, because 0
        // is what every slot not written here reads. A reader can thus tell an unlisted constant
        // apart from GOOGLE and OSM. ordinal() always lies between 0 and values().length - 1, so
        // both writes stay inside the array's bounds.
        $SwitchMap$library$maps$model$MapProvider[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // The allocation must come before the two writes that follow. Writing into a blank final
        // array field that has not yet been definitely assigned does not compile, and a write into
        // a missing array would have nothing to index.
        $SwitchMap$library$maps$model$MapProvider$ = new int[MapProvider.values().length];
        // The same constant gets the same int as in the first table, 1 here for GOOGLE. So far a
        // given provider reads the same label whichever of these tables is used.
        $SwitchMap$library$maps$model$MapProvider$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // Each allocation evaluates MapProvider.values() again, which returns a fresh array of the
        // constants every time. Only its length is kept, so no shared copy of the constants is
        // held by this class.
        $SwitchMap$library$maps$model$MapProvider$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // From here on the GOOGLE-then-OSM pairs keep labels 1 and 2. Changing a label in one
        // table does not change it in any other, so a change has to be made in each table whose
        // value is meant to move.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        // In this table only OSM's slot is written, with label 1. GOOGLE's slot and the slot of
        // any other constant stay 0, so a lookup gives 1 for OSM and 0 for everything else. For
        // example, GOOGLE reads 0 here, the same value as an unlisted constant, while in the
        // tables around it GOOGLE reads 1 and OSM reads 2.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 1;
        // Allocation again comes before the writes. This table and the tables after it return to
        // the pair of writes giving GOOGLE 1 and OSM 2.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // The allocate-then-write order is the same here as in the earlier tables. Each array's
        // length again comes from values().length at initialisation, so every table built so far
        // has the same length as the first.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
        // This is the last table allocated in the block. Like the others, its unwritten slots
        // start at 0 until the two writes below set GOOGLE to 1 and OSM to 2.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$ = new int[MapProvider.values().length];
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_GOOGLE.ordinal()] = 1;
        // The static block ends after this write, and only then is class initialisation complete.
        // Any thread that reads a table after initialising the class sees this slot and every
        // earlier one already set, never a partly written table.
        $SwitchMap$library$maps$model$MapProvider$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$[MapProvider.MAP_PROVIDER_OSM.ordinal()] = 2;
    }
}
