/*
 * Looks up three required views by id inside the given source, casts each to its field type and
 * stores it on the view holder, then returns an unbinder tied to that holder. The unbinder is
 * created first and returned last. Calling unbind clears the three holder fields through
 * reflection and drops its reference, so it works once and a second call throws
 * IllegalStateException. Subclasses can supply a different unbinder by overriding createUnbinder.
 */
package sd.lemon.lemonservices

import butterknife.Unbinder
import butterknife.internal.Finder
import butterknife.internal.ViewBinder
import app.lemon.R

open class `LemonServicesAdapter$LemonServiceViewHolder$$ViewBinder`<T: LemonServicesAdapter.LemonServiceViewHolder> : ViewBinder<T> {
  override fun bind(finder: Finder, holder: T, source: Any): Unbinder {
    val unbinder = createUnbinder(
      holder = holder
    )
    // findRequiredView fails with the quoted field description when the id is absent from the
    // source, so all three ids must exist in the bound layout.
    holder.lemonServiceImageView = finder.castView(
      finder.findRequiredView(
        source,
        R.id.lemonServiceImageView,
        "field 'lemonServiceImageView'"
      ),
      R.id.lemonServiceImageView,
      "field 'lemonServiceImageView'"
    )
    holder.lemonServiceNameTextView = finder.castView(
      finder.findRequiredView(
        source,
        R.id.lemonServiceNameTextView,
        "field 'lemonServiceNameTextView'"
      ),
      R.id.lemonServiceNameTextView,
      "field 'lemonServiceNameTextView'"
    )
    holder.lemonServiceStatusTextView = finder.castView(
      finder.findRequiredView(
        source,
        R.id.lemonServiceStatusTextView,
        "field 'lemonServiceStatusTextView'"
      ),
      R.id.lemonServiceStatusTextView,
      "field 'lemonServiceStatusTextView'"
    )
    return unbinder
  }

  /**
   * Hook that returns the unbinder bind hands back; the default one clears exactly the three
   * fields assigned in bind.
   */
  protected open fun createUnbinder(holder: T): ViewHolderUnbinder<T> {
    return ViewHolderUnbinder<T>(
      holder = holder
    )
  }

  protected open class ViewHolderUnbinder<T: LemonServicesAdapter.LemonServiceViewHolder>(
    holder: T
  ) : Unbinder {
    private var target: T? = holder

    final override fun unbind() {
      val target = target ?: throw IllegalStateException("Bindings already cleared.");
      clearFields(holder = target)
      this.target = null
    }

    protected open fun clearFields(holder: T) {
      // lateinit properties cannot be set to null from Kotlin, so their public backing fields are cleared
      holder.javaClass.getField("lemonServiceImageView").set(holder, null)
      holder.javaClass.getField("lemonServiceNameTextView").set(holder, null)
      holder.javaClass.getField("lemonServiceStatusTextView").set(holder, null)
    }
  }
}
