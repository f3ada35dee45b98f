/*
 * Supplies the rows of the country spinner from a list of CountryItem. The closed spinner shows
 * only a flag, because getView hides both text views. The drop-down list shows the flag, the name
 * and the "+code". Both methods inflate item_country only when no recycled view is given, and keep
 * a ViewHolder in the view's tag so that recycled rows skip the view lookups. Each method resolves
 * the flag drawable at run time from a name built out of the item's ISO code.
 */
package sd.lemon.user.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Locale;

import app.lemon.R;

public class CountryAdapter extends ArrayAdapter<CountryItem> {

    public CountryAdapter(@NonNull Context context, @NonNull List<CountryItem> objects) {
        // Both overrides inflate item_country themselves; the layout passed here is what
        // ArrayAdapter's own view creation would use.
        super(context, R.layout.item_country, objects);
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when nothing is recycled, and its holder is stored in the tag
        // for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // Rows reaching this branch were inflated by the branch above, which set the tag to a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        CountryItem countryItem = getItem(position);
        // The area code is prefixed with a plus sign, so an area code of 44 shows as "+44".
        holder.codeTextView.setText("+" + countryItem.getAreaCode());
        holder.nameTextView.setText(countryItem.getName());
        // An ISO code of "GB" gives the resource name "flag_gb". Locale.ENGLISH keeps the
        // lower-casing the same on devices whose default locale maps letters differently, such as
        // the Turkish dotless i.
        String resName = "flag_" + countryItem.getIsoCode().toLowerCase(Locale.ENGLISH);
        int resID = getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
        // getIdentifier returns 0 when no drawable has that name; the image view is then cleared
        // for this row.
        if (resID != 0) {
            holder.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resID));
        } else {
            holder.iconImageView.setImageDrawable(null);
        }

        return convertView;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CountryItem countryItem = getItem(position);
        // The code and name are hidden so that the collapsed spinner shows only the flag; the code
        // is shown next to it in a separate text view of the fragment.
        holder.codeTextView.setVisibility(View.GONE);
        holder.nameTextView.setVisibility(View.GONE);
        String resName = "flag_" + countryItem.getIsoCode().toLowerCase(Locale.ENGLISH);
        int resID = getContext().getResources().getIdentifier(resName, "drawable", getContext().getPackageName());
        if (resID != 0) {
            holder.iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resID));
        } else {
            holder.iconImageView.setImageDrawable(null);
        }
        return convertView;
    }


    /**
     * Holds the three row views; the constructor fills them through ButterKnife, which assigns the
     * annotated fields by id.
     */
    public static class ViewHolder {
        @BindView(R.id.nameTextView)
        TextView nameTextView;
        @BindView(R.id.codeTextView)
        TextView codeTextView;
        @BindView(R.id.iconImageView)
        ImageView iconImageView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
