/*
 * Shows albums in a RecyclerView from a list that is replaced wholesale through setAlbums, which
 * triggers a full rebind. Each holder inflates item_album and gets a square thumbnail of
 * thumbnailSize pixels. Each row also gets its own click listener, which reads the album back from
 * this adapter's list. Album ids act as stable item ids, so rows keep their identity across
 * refreshes.
 */
package gallery.albums

import album.model.Album
import album.listener.AlbumSelectListener
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sangcomz.fishbun.util.SquareImageView
import app.lemon.R
import ui.image.ImageLoader

/**
 * Adapter showing each album with its thumbnail, name and image count.
 */
internal class AlbumAdapter(internal val albumClickListener: AlbumSelectListener, private val thumbnailSize: Int, private val imageLoader: ImageLoader?) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    /**
     * This is internal so AlbumItemClickListener can look up the clicked album, and only setAlbums
     * is meant to replace it.
     */
    internal var albums: List<Album> = emptyList()

    init {
        // Stable ids must be enabled before any observer is registered, so it is done here, before
        // the adapter can be attached. It relies on getItemId being unique per album.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        val albumViewHolder = AlbumViewHolder(parent, thumbnailSize, imageLoader)
        // The listener is created once per holder and reads the holder's position only at click
        // time, so a recycled row reports its current album.
        albumViewHolder.itemView.setOnClickListener(AlbumItemClickListener(albumViewHolder, this))
        return albumViewHolder
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.bind(album)
    }

    override fun getItemId(position: Int): Long {
        // With stable ids on, two albums sharing an id would make RecyclerView treat them as the
        // same item.
        return albums[position].id
    }

    fun setAlbums(albumList: List<Album>) {
        this.albums = albumList
        // Every visible row is rebound, whatever changed; no finer-grained change events are sent.
        notifyDataSetChanged()
    }


    class AlbumViewHolder(parent: ViewGroup, albumSize: Int, private val imageLoader: ImageLoader?) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_album, parent, false)) {

        private val thumbnailView = itemView.findViewById<SquareImageView>(R.id.img_album_thumb)
        private val nameView = itemView.findViewById<TextView>(R.id.txt_album_name)
        private val countView = itemView.findViewById<TextView>(R.id.txt_album_count)

        init {
            // Width and height are both set to albumSize once per holder, so every thumbnail it
            // later binds is square.
            thumbnailView.layoutParams = LinearLayout.LayoutParams(albumSize, albumSize)
        }

        fun bind(album: Album) {
            val imageUri = Uri.parse(album.metaData.thumbnailPath)
            // When no loader was given, thumbnail loading is skipped.
            imageLoader?.loadThumbnail(thumbnailView, imageUri)

            // The album is stored on the row view so other code holding the view can read it back.
            itemView.tag = album
            nameView.text = album.name
            // The count is converted to a String because setText with an Int would be taken as a
            // string resource id.
            countView.text = album.metaData.count.toString()
        }
    }
}
