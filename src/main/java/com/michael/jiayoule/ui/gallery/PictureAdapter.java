/*
 * Binds a list of local file paths into grid cells and keeps one selected position.
 * onCreateViewHolder gives each new cell a click listener that records the cell's current adapter
 * position and then calls the outside listener. onBindViewHolder loads the picture and sets the
 * check box from that stored position. setPathList replaces the data and clears the selection.
 */
package com.michael.jiayoule.ui.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.michael.jiayoule.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of local pictures. Each cell shows the file through ImageLoader, keeps the file path as
 * the tag of its image view and has a check box for the single selection.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setPathList is called. setPathList stores the
     * caller's list object in place of this one.
     */
    private List<String> pathList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Built once in the constructor and reused for every cell. It shows the launcher icon while
     * loading, for an empty URI and on failure, and caches in memory only.
     */
    private DisplayImageOptions options;
    /**
     * The last tapped cell, so a recycled cell shows the tick only for that picture.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PictureAdapter(Context context) {
        this.context = context;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .build();
    }

    /**
     * The caller refreshes the grid with notifyDataSetChanged afterwards.
     */
    public void setPathList(List<String> pathList) {
        this.pathList = pathList;
        // The old index would point at an unrelated picture in the new list, so it is cleared.
        selectedPosition = RecyclerView.NO_POSITION;
    }

    public void setOnItemClickLitener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.picture_item, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because a holder is reused for many positions. NO_POSITION means the item is
                // gone or layout is pending, and the click is then ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The selection is stored before the listener runs, so a rebind triggered by the
                // listener already ticks this cell.
                selectedPosition = position;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String path = pathList.get(position);
        // Listeners can read the file path back from the view through this tag.
        holder.image.setTag(path);
        holder.checkBox.setChecked(position == selectedPosition);
        ImageLoader.getInstance().displayImage("file://" + path, holder.image, options);
    }

    @Override
    public int getItemCount() {
        // The null check is needed because setPathList accepts null.
        return pathList == null ? 0 : pathList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param view the cell, holding R.id.image and R.id.checkBox
         */
        void onItemClick(View view, int pos);
    }
}
