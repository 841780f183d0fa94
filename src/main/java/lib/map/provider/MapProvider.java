package lib.map.provider;

/**
 * The map SDK the app draws its maps with; RootApplication holds the one in use.
 */
public enum MapProvider {
    MAP_PROVIDER_GOOGLE,
    MAP_PROVIDER_OSM
}
