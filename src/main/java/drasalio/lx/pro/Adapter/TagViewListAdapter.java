/*
 * Spinner adapter over a fixed TagView array, showing each entry's getName() in plain black text.
 * The closed spinner gets a taller, padded, 16sp label, and drop-down entries get a default-styled
 * label.
 */
package drasalio.lx.pro.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TagViewListAdapter extends ArrayAdapter<TagView> {

    private Context context;
    /**
     * The same array is handed to super; the count and items here read it directly.
     */
    private TagView[] values ;


    public TagViewListAdapter(Context context, int textViewResourceId, TagView[] values){
        super(context,textViewResourceId,values);
        this.context = context;
        this.values = values;
    }



    @Override
    public int getCount(){
        return values.length;
    }

    @Override
    public TagView getItem(int position){
        return values[position];
    }

    @Override
    public long getItemId(int position){
        // The row position serves as the id.
        return position;
    }

    // View for the closed state of the spinner
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A new TextView is built on each call rather than reusing convertView.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);

        label.setText(values[position].getName());
        label.setGravity(Gravity.CENTER_VERTICAL);

        // Padding and height are in pixels, and setTextSize(16) is in scaled pixels by default.
        label.setPadding(25,0,0,0);
        label.setTextSize(16);
        label.setHeight(100);
        return label;
    }

    // View for each entry of the opened drop-down list
    @Override
    public View getDropDownView(int position, View convertView,ViewGroup parent)
    {
        // Drop-down entries set only colour and text, so they keep TextView's default size and
        // padding.
        TextView label = new TextView(context);
        label.setTextColor(Color.BLACK);
        label.setText(values[position].getName());

        return label;
    }
}
