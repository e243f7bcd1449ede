/*
 * Backs a product list view. It keeps its own copy of the products and recycles row views through
 * a holder stored in each row's tag. Each thumbnail loads through the shared image loader, with
 * one placeholder image for loading, missing and failed images. Litre and ton price ranges are
 * formatted with the trailing unit character coloured black. An exception while binding a row is
 * shown in the hosting activity's snackbar, and the row view is still returned.
 */
package com.michael.jiayoule.ui.main.fragment.product.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.michael.jiayoule.R;
import com.michael.jiayoule.api.response.data.ProductListResponseData;
import com.michael.jiayoule.ui.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Never replaced, only cleared and refilled, so the adapter never holds a caller's list.
     */
    private List<ProductListResponseData.Product> productList = new ArrayList<>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public ProductAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // One placeholder covers all three cases, and caching in memory and on disk spares
        // scrolled-back thumbnails a second fetch.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.cnpc)
                .showImageForEmptyUri(R.mipmap.cnpc)
                .showImageOnFail(R.mipmap.cnpc)
                .cacheInMemory(true).cacheOnDisk(true).build();

        imageLoader = ImageLoader.getInstance();
    }

    public void setProductList(List<ProductListResponseData.Product> productList ){
        // The elements are copied into the adapter's own list. The argument must not be null
        // because addAll throws on null, which is why the fragment passes an empty list instead.
        this.productList.clear();
        this.productList.addAll(productList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return productList.size();
    }

    @Override
    public ProductListResponseData.Product getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setProductList reorders the data.
        return position;
    }

    @Override
    public View getView(int position , View convertView , ViewGroup parent) {
        // Binding errors are caught and reported through the context, which therefore must be a
        // BaseActivity; the partly bound view is still returned.
        try{
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // child views are looked up once and kept in the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.product_list_item, parent, false);
                viewHolder.thumb = (ImageView) convertView.findViewById(R.id.thumb);
                viewHolder.productNameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
                viewHolder.pricePerLitreTextView = (TextView) convertView.findViewById(R.id.pricePerLitreTextView);
                viewHolder.pricePerTonTextView = (TextView) convertView.findViewById(R.id.pricePerTonTextView);
                viewHolder.oilTypeTextView = (TextView) convertView.findViewById(R.id.oilTypeTextView);
                viewHolder.oilNumberTextView = (TextView) convertView.findViewById(R.id.oilNumberTextView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ProductListResponseData.Product product = productList.get(position);
            imageLoader.displayImage(product.getProductImageUrl(),
                    viewHolder.thumb, options);

            viewHolder.productNameTextView.setText(product.getProductName());

            // Null prices appear as the text "null". For example, lower 5.1 and upper 6.2 give "￥
            // 5.1-6.2/升", eleven characters long.
            String litrePrice = "￥ " + product.getLitreLowerPrice()+"-"+product.getLitreUperPrice()+ "/升";
            int litrePriceLength = litrePrice.length();
            SpannableString litrePriceSpan = new SpannableString(litrePrice);
            // The span runs from length-1 to length, so in the example only index 10, the unit
            // character, is drawn black.
            litrePriceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), litrePriceLength - 1, litrePriceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.pricePerLitreTextView.setText(litrePriceSpan);
            viewHolder.oilTypeTextView.setText(product.getOilType());
            viewHolder.oilNumberTextView.setText(product.getOilNumber());

            String tonUpperPrice = product.getTonUperPrice();
            String tonLowerPrice = product.getTonLowerPrice();
            String tonPriceTotal = "￥ " + tonLowerPrice+"-"+tonUpperPrice +"/吨";
            int tonPriceLength = tonPriceTotal.length();
            SpannableString tonPriceSpan = new SpannableString(tonPriceTotal);
            // Same rule as the litre price: only the final unit character is coloured.
            tonPriceSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), tonPriceLength - 1, tonPriceLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.pricePerTonTextView.setText(tonPriceSpan);
        }catch (Exception e){
            ((BaseActivity)context).showSnackBarError(e.getMessage());
        }

        return convertView;
    }
    /**
     * Keeps a row's child views so that recycled rows skip the findViewById lookups.
     */
    private final class ViewHolder {
        ImageView thumb;
        TextView productNameTextView;
        TextView pricePerLitreTextView;
        TextView pricePerTonTextView;
        TextView oilTypeTextView;
        TextView oilNumberTextView;
    }

}
