/*
 * Shows a row of review images in a RecyclerView, mixing local file paths (String) and existing
 * images (PlaceImage) in one list. A null entry in that list acts as an add placeholder. addImage
 * and removeImage keep the count of real images within maxImages, dropping or restoring the
 * placeholder at the limit, and each PlaceImage removal is recorded as an id. Binding loads each
 * image with Picasso and wires its clicks. The placeholder calls the add callback, an image
 * reports its position among real images to ImageListener, and the remove button hands the item to
 * the path or file callback together with the adapter.
 */
package comment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.comment.model.PlaceImage
import app.lemon.R

class ReviewImageAdapter(private val context: Context?,
                         private val maxImages: Int,
                         private val listener: ImageListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // A null entry stands for the "add image" placeholder slot
    private val items = arrayListOf<Any?>()
    private val imagePaths = arrayListOf<String>()
    private var onAddClick: () -> Unit = {}
    private var onPathClick: (String, ReviewImageAdapter) -> Unit = { _, _->}
    private var onFileClick: (PlaceImage, ReviewImageAdapter) -> Unit = { _, _->}
    /**
     * Ids of PlaceImages removed through removeImage, kept in removal order.
     */
    private val deletedImageIds = arrayListOf<Int>()
    private var addMode = true

    init {
        imagePaths.clear()
    }

    /**
     * At the limit the null placeholder, if any, is dropped. With maxImages 3 and [null, a, b],
     * adding c gives three images, so the placeholder is dropped, leaving [a, b, c].
     */
    fun addImage(path: String? = null, file: PlaceImage? = null) {
        // A path takes precedence over a file when both are given; with neither, nothing changes
        // and no refresh is sent.
        if (path != null){
            items.add(path)
            if(items.filterNotNull().size == maxImages)
                items.remove(null)
        }
        else
        {
            if (file == null) return
            items.add(file)
            if(items.filterNotNull().size == maxImages)
                items.remove(null)
        }
        notifyDataSetChanged()
    }

    fun getNewImagePaths() : List<String>
    {
        val result = arrayListOf<String>()
        items.forEach { i ->
            if (i is String)
                result.add(i)
        }
        return result
    }

    override fun getItemCount(): Int = items.size

    /**
     * Unlike getNewImagePaths, this includes PlaceImages as their image value and skips the
     * placeholder.
     */
    fun getAllPaths() : List<String> = items.filterNotNull().map {
        when (it) {
            is String -> it
            is PlaceImage -> it.image
            else -> ""
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so it reflects later removals.
     */
    fun getDeletedImageIds(): ArrayList<Int> = deletedImageIds

    /**
     * Reinserts the placeholder at the front when a removal leaves exactly one free slot: with
     * maxImages 3, removing b from [a, b, c] gives [null, a, c]. A file removal also records its
     * imageId. If neither argument is given, nothing happens.
     */
    fun removeImage(path: String? = null, file: PlaceImage? = null) {
        when {
            path != null -> {
                val index = items.indexOf(path)
                items.remove(path)
                if(items.filterNotNull().size == maxImages - 1)
                    items.add(0, null)
                notifyDataSetChanged()
            }
            file != null -> {
                deletedImageIds.add(file.imageId)
                items.remove(file)
                if(items.filterNotNull().size == maxImages - 1)
                    items.add(0, null)
                notifyDataSetChanged()
            }
        }
    }

    fun setAddMode(isAddMode: Boolean) {
        addMode = isAddMode
    }


    inner class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val removeButton = view.findViewById<ImageView>(R.id.removeImageButton)

    }

    interface ImageListener {
        fun onImageClick(imagesList: ArrayList<String>, position: Int)
    }

    /**
     * The image click first opens the viewer, then the placeholder branch replaces it with the add
     * action. The add icon is set before loading, so a recycled holder shows the icon until
     * Picasso finishes.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ImageViewHolder)
        {
            holder.imageView.setOnClickListener {
                notifyImageClicked(position)
            }
            holder.imageView.setImageResource(R.drawable.ic_add_gray_24dp)
            if (item is String) {
                val path = "file://$item"
                com.squareup.picasso.Picasso.with(context).load(path).into(holder.imageView)
                if (!imagePaths.contains(path))
                    imagePaths.add(path)
            } else if (item is PlaceImage) {
                com.squareup.picasso.Picasso.with(context).load(item.image).into(holder.imageView)
                if (!imagePaths.contains(item.image))
                    imagePaths.add(item.image)
            }
            if (item != null) {
                holder.removeButton.visibility = View.VISIBLE
                holder.removeButton.setOnClickListener {
                    dispatchRemoveClick(item)
                }
            } else {
                holder.imageView.setOnClickListener {
                    invokeAddClick()
                }
                holder.removeButton.visibility = View.GONE
            }
        }
    }

    /**
     * The reported position counts only non-null items before it, because the paths list skips the
     * placeholder: for [null, a, b] at position 2 the count is 1, which points at b in the
     * two-item list.
     */
    private fun notifyImageClicked(position: Int) {
        val paths = arrayListOf<String>()
        items.forEach { i ->
            if (i is String) paths.add("file://$i")
            else if (i is PlaceImage) paths.add(i.image)
        }
        listener.onImageClick(paths, items.subList(0, position).filterNotNull().size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_review_image, parent, false)
        return ImageViewHolder(v)
    }

    /**
     * Each setter replaces the previous callback; the defaults do nothing, so clicks are ignored
     * until a callback is set.
     */
    fun setOnAddClickListener(listener: () -> Unit) {
        onAddClick = listener
    }

    fun setOnPathClickListener(listener: (String, ReviewImageAdapter) -> Unit) {
        onPathClick = listener
    }

    fun setOnFileClickListener(listener: (PlaceImage, ReviewImageAdapter) -> Unit) {
        onFileClick = listener
    }

    /**
     * The adapter passes itself so the callback can call removeImage on it.
     */
    private fun dispatchRemoveClick(item: Any) {
        when (item) {
            is String -> {
                onPathClick(item, this)
            }
            is PlaceImage -> {
                onFileClick(item, this)
            }
        }
    }

    private fun invokeAddClick() {
        onAddClick()
    }

}
