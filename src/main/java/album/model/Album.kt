package album.model

/**
 * A device image folder: its MediaStore bucket id, its display name and what the list row shows.
 */
data class Album(val id: Long, val name: String, val metaData: AlbumMetaData)

/**
 * Number of images in the album and the path of the image used as its thumbnail.
 */
data class AlbumMetaData(val count: Int, val thumbnailPath: String)
