package gallery.albums

import android.view.View

/**
 * Passes the clicked album and its position to the adapter's album listener.
 */
internal class AlbumItemClickListener(private val holder: AlbumAdapter.AlbumViewHolder, private val adapter: AlbumAdapter) : View.OnClickListener {

    override fun onClick(v: View) {
        // Sends the listener the holder's current position and the album at that position in the
        // adapter's list.
        val position = holder.adapterPosition
        val album = adapter.albums.getOrNull(position) ?: return
        adapter.albumClickListener.onAlbumSelected(position, album)
    }
}
