/*
 * Supplies rows for a list of text labels, inflating a slider_row view for each position, setting
 * its title, and choosing an icon background by comparing the label with string resources or the
 * literal "Trim".
 */
package ir.raldaro.double_.Helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ir.raldaro.double_.R;

public class SliderAdapter extends ArrayAdapter<String>
{
    /**
     * Holds the same array handed to the superclass; getView reads it directly, so each position
     * must be a valid index into it.
     */
    String[] values;

    public SliderAdapter(Context context, int textViewResourceId, String[] objects)
    {
        super(context, textViewResourceId, objects);
        this.values = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call because convertView is never reused, and the null
        // parent means the row's root layout parameters are not applied.
        View rowView = inflater.inflate(R.layout.slider_row, null);
        String item = values[position];
        // A null label leaves the inflated row's title and image at their layout defaults.
        if (item != null)
        {
            TextView textView = rowView.findViewById(R.id.srTitle);
            textView.setText(item);
            ImageView imageView = rowView.findViewById(R.id.srImage);
            // Comparisons run in order and the first match wins, so the about_us label gets the
            // upgrade_white drawable, and an unmatched label keeps its default background.
            if (item.equals(getContext().getString(R.string.dub_video)))
                imageView.setBackgroundResource(R.drawable.mic);
            else if (item.equals(getContext().getString(R.string.share)))
                imageView.setBackgroundResource(R.drawable.share);
            else if (item.equals(getContext().getString(R.string.rate)))
                imageView.setBackgroundResource(R.drawable.rate);
            else if (item.equals(getContext().getString(R.string.my_videos)))
                imageView.setBackgroundResource(R.drawable.my_videos);
            else if (item.equals(getContext().getString(R.string.beta)))
                imageView.setBackgroundResource(R.drawable.beta);
            else if (item.equals(getContext().getString(R.string.about_us)))
                imageView.setBackgroundResource(R.drawable.upgrade_white);
            else if (item.equals("Trim"))
                imageView.setBackgroundResource(R.drawable.trim);
        }
        return rowView;
    }
}
