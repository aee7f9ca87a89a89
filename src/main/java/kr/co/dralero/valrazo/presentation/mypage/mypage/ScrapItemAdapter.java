/*
 * Shows a list of ScrapItem rows. Each row has a coloured type label, a title parsed as HTML, and
 * an image loaded from the item's URL. getView hands every row to getItemView. getItemView reuses
 * a recycled row when one is passed and inflates a new one otherwise, then overwrites each visible
 * field.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import imageloader.ImageLoader;
import kr.co.dralero.valrazo.R;
import scrap.ScrapItem;

public class ScrapItemAdapter extends ArrayAdapter {
    public LayoutInflater inflater;

    public ScrapItemAdapter(Context context, List<ScrapItem> scrapItems) {
        // The resource and text-view ids are 0 because getView is overridden and inflates its own
        // layout, so ArrayAdapter never builds a row from them.
        super(context, 0, 0, scrapItems);
        // The inflater is fetched once here and reused for every row that needs inflating.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public final View getItemView(int position, View convertView, ViewGroup parent) {
        // The item is cast to ScrapItem because the adapter is a raw ArrayAdapter; its list is the
        // ScrapItem list given to the constructor.
        ScrapItem item = (ScrapItem) getItem(position);

        String type = item.getType();
        String title = item.getTitle();
        String imgUrl = item.getImageUrl();

        // A null convertView means there is no recycled row. A recycled row still shows its old
        // item until every field below is set again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_scrap_hwahaeplus, parent, false);
        }

        TextView title_tv = (TextView) convertView.findViewById(R.id.title_item_scrap_hwahaeplus);
        ImageView img_iv = (ImageView) convertView.findViewById(R.id.image_item_scrap_hwahaeplus);

        // Example: type "mentor" gives a green Glowly Mentor label and "friends" a red Glowly
        // Friends label. Any other value, null included, falls to Glowly Magazine, because the
        // string literal is the receiver of equals.
        TextView type_tv = (TextView) convertView.findViewById(R.id.text_type_item_scrap_hwahaeplus);
        // The type label is coloured according to the scrap type
        if ("mentor".equals(type)) {
            type_tv.setText(Html.fromHtml("<font color='#18D293'>" + "Glowly Mentor" + "</font>"));
        } else if ("friends".equals(type)) {
            type_tv.setText(Html.fromHtml("<font color='red'>" + "Glowly Friends" + "</font>"));
        } else {
            type_tv.setText(Html.fromHtml("<font color='#58d1d5'>" + "Glowly Magazine" + "</font>"));
        }

        // The title goes through Html.fromHtml, so markup inside it is rendered, not shown as
        // text.
        title_tv.setText(Html.fromHtml(title));
        // The image is requested again on every bind, recycled rows included, through the shared
        // ImageLoader instance.
        ImageLoader.INSTANCE.load(img_iv, imgUrl);

        return convertView;
    }
}
