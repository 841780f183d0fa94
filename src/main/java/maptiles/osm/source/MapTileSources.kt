package maptiles.osm.source

import android.content.Context
import app.storage.SessionPrefs
import com.google.gson.Gson
import com.welratec.btrackmanager.model.MapTypeBean
import org.osmdroid.tileprovider.tilesource.ITileSource
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource

/**
 * The OSM tile sources: the default OpenStreetMap tiles, or the tiles of the map source saved for
 * this user (its map_src URL), which falls back to the default while no URL is saved.
 */
object MapTileSources {
    val defaultTileSource: ITileSource
        get() = TileSourceFactory.MAPNIK

    fun getTileSource(context: Context?): ITileSource {
        val bean = Gson().fromJson(SessionPrefs(context).getMapProvider(), MapTypeBean::class.java)
        val src = bean?.mapSrc
        if (src.isNullOrEmpty()) return defaultTileSource
        return XYTileSource(bean.mapName, 0, 19, 256, ".png", arrayOf(if (src.endsWith("/")) src else "$src/"))
    }
}
