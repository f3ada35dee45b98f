/*
 * Shows a list of services as RecyclerView rows whose layout depends on the list size, with null
 * entries drawn as loading placeholders. getItemViewType picks a view type, and onCreateViewHolder
 * inflates the matching layout into a holder whose views are bound in its constructor.
 * onBindViewHolder then fills in the name, icon and status and attaches a click handler chosen by
 * serviceId. Each handler either forwards a disabled service's message to the listener's openLink,
 * or, for an enabled service, may update session.currentService and then calls the matching
 * listener callback. The list is a read-only val, so its size fixes every row's layout.
 */
package sd.lemon.lemonservices

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.squareup.picasso.Picasso
import app.config3.LemonService as LemonService2
import app.lemon.R
import services.ServiceType
import app.config2.Session

class LemonServicesAdapter(
  private val context: Context,
  private val session: Session,
  private val lemonServices: List<LemonService2?>,
  private val listener: ServiceClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  companion object {
    private const val VIEW_TYPE_SHIMMER = 1
    private const val VIEW_TYPE_GRID_TWO = 2
    private const val VIEW_TYPE_GRID_THREE = 3
    private const val VIEW_TYPE_STACKED = 4
  }

  /**
   * Callbacks for the host: one per known service, called when an enabled item is tapped, plus
   * openLink, which receives a disabled service's message.
   */
  interface ServiceClickListener {
    fun onTaxiSelected()
    fun onChefSelected()
    fun onMartSelected()
    fun onFoodSelected()
    fun onPlacesSelected()
    fun onShareSelected()
    fun onBusSelected()
    fun openLink(message: String)
  }

  override fun getItemCount(): Int = lemonServices.size


  // Null entries are loading placeholders; otherwise the layout depends on how many services are listed
  override fun getItemViewType(position: Int): Int {
    return lemonServices[position]?.let {
      // The size counts every entry, null placeholders included. For example, 2 entries give
      // stacked rows, 3 entries or more than 4 give a three-column grid, and exactly 4 give a
      // two-column grid.
      when {
        lemonServices.size in 1..2 -> VIEW_TYPE_STACKED
        lemonServices.size == 3 -> VIEW_TYPE_GRID_THREE
        lemonServices.size == 4 -> VIEW_TYPE_GRID_TWO
        lemonServices.size > 4 -> VIEW_TYPE_GRID_THREE
        else -> VIEW_TYPE_GRID_TWO
      }
    } ?: VIEW_TYPE_SHIMMER
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Shimmer holders match no branch, so placeholder rows get no binding.
    when (holder) {
      is LemonServiceViewHolder -> {
        // Holders are recycled, so the previous row's name and status are cleared and the status
        // label is hidden before the new values are set. A service without a status keeps the
        // label hidden.
        holder.lemonServiceStatusTextView.text = ""
        holder.lemonServiceNameTextView.text = ""
        holder.lemonServiceStatusTextView.visibility = View.GONE
        // Only non-null entries get a view type that produces a LemonServiceViewHolder, so this
        // position holds a service.
        val lemonService = lemonServices[position]!!
        // Every branch sets the same localized title and only the click handler differs. Unknown
        // ids get the default handler, which acts only when the service is disabled.
        when (lemonService.serviceId) {
          "lemon_share" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onShareClicked(lemonService, this, it) }
          }
          "lemon_taxi" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onTaxiClicked(lemonService, this, it) }
          }
          "lemon_mart" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onMartClicked(lemonService, this, it) }
          }
          "lemon_food" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onFoodClicked(lemonService, this, it) }
          }
          "lemon_chef" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onChefClicked(lemonService, this, it) }
          }
          "lemon_bus" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onBusClicked(lemonService, this, it) }
          }
          "lemon_places" -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onPlacesClicked(lemonService, this, it) }
          }
          else -> {
            holder.lemonServiceNameTextView.text = pickTitle(lemonService, session.isArabic())
            holder.itemView.setOnClickListener { onDefaultClicked(lemonService, this, it) }
          }
        }

        holder.lemonServiceImageView.setBackgroundResource(android.R.color.transparent)
        // A remote icon URL takes priority. Without one, taxi and food fall back to bundled
        // drawables, and any other id gets no icon.
        lemonService.iconUrl?.let {
          Picasso.with(context).load(it).into(holder.lemonServiceImageView)
        } ?: let {
          when (lemonService.serviceId) {
            "lemon_taxi" -> {
              Picasso.with(context).load(R.drawable.ic_lemontaxi2).into(holder.lemonServiceImageView)
            }
            "lemon_food" -> {
              Picasso.with(context)
                .load(R.drawable.ic_lemonfood2)
                .into(holder.lemonServiceImageView)
            }
            else -> {
              // Cancelling first stops a load still pending from this holder's earlier binding
              // from landing in the recycled view after it was cleared.
              Picasso.with(context).cancelRequest(holder.lemonServiceImageView)
              holder.lemonServiceImageView.setImageDrawable(null)
            }
          }
        }

        lemonService.status?.let {
          holder.lemonServiceStatusTextView.text = it
          holder.lemonServiceStatusTextView.visibility = View.VISIBLE
          // A given color fills the label's background. A missing one sets it transparent so a
          // recycled holder does not keep the previous row's color.
          lemonService.color?.let { color ->
            holder.lemonServiceStatusTextView.setBackgroundColor(Color.parseColor(color))
          } ?: holder.lemonServiceStatusTextView.setBackgroundColor(Color.TRANSPARENT)
        }
      }
    }
  }

  /**
   * Every call passes session.isArabic() as language, so true selects the Arabic name. The
   * localized name falls back to serviceName; for example, an Arabic session with serviceNameAr
   * null shows serviceName.
   */
  private fun pickTitle(lemonService: LemonService2, language: Boolean): String? =
        if (language) {
          lemonService.serviceNameAr ?: lemonService.serviceName
        } else {
          lemonService.serviceNameEn ?: lemonService.serviceName
        }

  /**
   * Each click handler receives this adapter as adapter. If the service is disabled, its message,
   * if any, goes to openLink and nothing else happens. Taxi clears session.currentService before
   * calling onTaxiSelected.
   */
  private fun onTaxiClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.session.currentService = null
      adapter.listener.onTaxiSelected()
    }
  }

  private fun onChefClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      // The session's current service is assigned before the callback, so it is already in place
      // when onChefSelected runs.
      adapter.session.currentService = ServiceType.LEMON_CHEF
      adapter.listener.onChefSelected()
    }
  }

  private fun onMartClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.session.currentService = ServiceType.SUPERMARKET
      adapter.listener.onMartSelected()
    }
  }

  private fun onBusClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.session.currentService = null
      adapter.listener.onBusSelected()
    }
  }

  private fun onFoodClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.session.currentService = ServiceType.FOOD
      adapter.listener.onFoodSelected()
    }
  }

  /**
   * Unknown ids have no selection callback: enabled items do nothing on tap, and disabled ones
   * only forward their message.
   */
  private fun onDefaultClicked(lemonService: LemonService2, adapter: LemonServicesAdapter, view: View) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    }
  }

  private fun onPlacesClicked(
    lemonService: LemonService2,
    adapter: LemonServicesAdapter,
    view: View
  ) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.session.currentService = ServiceType.FOOD
      adapter.listener.onPlacesSelected()
    }
  }

  /**
   * Share leaves session.currentService unchanged, unlike the other handlers that have a selection
   * callback.
   */
  private fun onShareClicked(
    lemonService: LemonService2,
    adapter: LemonServicesAdapter,
    view: View
  ) {
    if (!lemonService.enabled) {
      lemonService.message?.let { adapter.listener.openLink(it) }
    } else {
      adapter.listener.onShareSelected()
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    // Maps each view type to its layout; an unknown type falls back to the two-column grid item.
    return when (viewType) {
      VIEW_TYPE_SHIMMER -> {
        val view = LayoutInflater.from(context)
          .inflate(R.layout.lemon_service_shimmer_layout, parent, false)
        ShimmerViewHolder(view)
      }
      VIEW_TYPE_GRID_TWO -> {
        val view = LayoutInflater.from(context)
          .inflate(R.layout.lemon_service_2_grid_item, parent, false)
        GridTwoViewHolder(
          itemView = view
        )
      }
      VIEW_TYPE_GRID_THREE -> {
        val view = LayoutInflater.from(context)
          .inflate(R.layout.lemon_service_3_grid_item, parent, false)
        GridThreeViewHolder(
          itemView = view
        )
      }
      VIEW_TYPE_STACKED -> {
        val view = LayoutInflater.from(context)
          .inflate(R.layout.lemon_service_stacked_item, parent, false)
        StackedViewHolder(
          itemView = view
        )
      }
      else -> {
        val view = LayoutInflater.from(context)
          .inflate(R.layout.lemon_service_2_grid_item, parent, false)
        GridTwoViewHolder(
          itemView = view
        )
      }
    }
  }

  class ShimmerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  /**
   * Base for all three real row layouts. The lateinit views are filled by ButterKnife.bind in each
   * subclass's init, so every inflated layout must contain all three ids. Reading a field before
   * binding throws UninitializedPropertyAccessException.
   */
  open class LemonServiceViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.lemonServiceImageView)
    lateinit var lemonServiceImageView: ImageView

    @BindView(R.id.lemonServiceNameTextView)
    lateinit var lemonServiceNameTextView: TextView

    @BindView(R.id.lemonServiceStatusTextView)
    lateinit var lemonServiceStatusTextView: TextView
  }

  class StackedViewHolder(itemView: View) : LemonServiceViewHolder(itemView) {

    init {
      // Binding in init means the views are ready as soon as onCreateViewHolder returns the
      // holder.
      ButterKnife.bind(this, this.itemView)
    }
  }

  class GridTwoViewHolder(itemView: View) : LemonServiceViewHolder(itemView) {

    init {
      ButterKnife.bind(this, this.itemView)
    }
  }

  class GridThreeViewHolder(itemView: View) : LemonServiceViewHolder(itemView) {

    init {
      ButterKnife.bind(this, this.itemView)
    }
  }
}
