/*
 * Gson model of one selectable map source: its id, name and source, whether it is the default, a
 * KeysEntity of access keys and a list of TypesEntity entries. The string fields and the types
 * list start non-null, so keys absent from the JSON leave empty values instead of null. keys
 * itself has no initializer and stays null when absent.
 */
package com.welratec.btrackmanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class MapTypeBean {
    /**
     * The JSON key is default_map, while the accessors are isDefaultMap and setDefaultMap.
     */
    @Expose
    @SerializedName("default_map")
    private boolean isDefaultMap;
    @Expose
    @SerializedName("keys")
    private KeysEntity keys;
    @Expose
    @SerializedName("map_id")
    private int mapId;
    @Expose
    @SerializedName("map_name")
    private String mapName = "";
    @Expose
    @SerializedName("map_src")
    private String mapSrc = "";
    /**
     * Starts as an empty list, so callers can iterate it without a null check when the key is
     * missing; when the key is present, Gson assigns a newly built list in its place.
     */
    @Expose
    @SerializedName("types")
    private ArrayList<TypesEntity> types = new ArrayList<>();

    /**
     * Holds the credential strings app_id, app_key and map_key, each "" when not sent.
     */
    public static final class KeysEntity {
        @Expose
        @SerializedName("app_id")
        private String appId = "";
        @Expose
        @SerializedName("app_key")
        private String appKey = "";
        @Expose
        @SerializedName("map_key")
        private String mapKey = "";

        public final String getAppId() {
            return this.appId;
        }

        public final String getAppKey() {
            return this.appKey;
        }

        public final String getMapKey() {
            return this.mapKey;
        }

        public final void setAppId(String appId) {
            this.appId = appId;
        }

        public final void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public final void setMapKey(String mapKey) {
            this.mapKey = mapKey;
        }
    }

    /**
     * One type entry of a map source: a numeric id and a name that defaults to "".
     */
    public static final class TypesEntity {
        @Expose
        @SerializedName("type_id")
        private int typeId;
        @Expose
        @SerializedName("type_name")
        private String typeName = "";

        public final int getTypeId() {
            return this.typeId;
        }

        public final String getTypeName() {
            return this.typeName;
        }

        public final void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public final void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    public final KeysEntity getKeys() {
        return this.keys;
    }

    public final int getMapId() {
        return this.mapId;
    }

    public final String getMapName() {
        return this.mapName;
    }

    public final String getMapSrc() {
        return this.mapSrc;
    }

    public final ArrayList<TypesEntity> getTypes() {
        return this.types;
    }

    public final boolean isDefaultMap() {
        return this.isDefaultMap;
    }

    public final void setDefaultMap(boolean isDefaultMap) {
        this.isDefaultMap = isDefaultMap;
    }

    public final void setKeys(KeysEntity keys) {
        this.keys = keys;
    }

    public final void setMapId(int mapId) {
        this.mapId = mapId;
    }

    public final void setMapName(String mapName) {
        this.mapName = mapName;
    }

    public final void setMapSrc(String mapSrc) {
        this.mapSrc = mapSrc;
    }

    /**
     * Stores the given list reference as is, so a null argument replaces the empty-list default
     * with null.
     */
    public final void setTypes(ArrayList<TypesEntity> types) {
        this.types = types;
    }
}
