/*
 * Callback that reports which album was selected and at what list position.
 */
package album.listener

import album.model.Album

interface AlbumSelectListener {

    fun onAlbumSelected(position: Int, album: Album)
}
