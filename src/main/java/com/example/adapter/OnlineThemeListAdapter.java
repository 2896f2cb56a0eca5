/*
 * Shows a scrolling list of themes, each row with a name, a banner image loaded by Picasso, and a
 * label reading Open when the theme's package is installed on the device or Download when it is
 * not. The rows come from one ArrayList. addAll and AddItem change that list and then request a
 * full rebind. Tapping a row's image stores that theme's id, name and banner through Utils, keyed
 * by its package name. It then opens the store page for the package and hands off to
 * RatingDialogue, which may show a rating prompt.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.object.ThemeData;
import com.example.utils.RatingDialogue;
import com.example.utils.Utils;
import com.selvedex.androidm.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OnlineThemeListAdapter extends RecyclerView.Adapter<OnlineThemeListAdapter.ViewHolder> {
    ArrayList<ThemeData> appDatas;
    /**
     * The constructor replaces this list with the caller's own list, so the adapter and the caller
     * share one list object. Changes made through either show up in the other after a rebind.
     */
    private ArrayList<ThemeData> data = new ArrayList<>();
    private Activity mContext;
    private LayoutInflater inflater;

    /**
     * Replaces every item with the given ones. An exception is only printed, and
     * notifyDataSetChanged runs either way, so the view matches whatever the list holds.
     */
    public void addAll(List<ThemeData> files) {
        try {
            data.clear();
            data.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void AddItem(ThemeData file) {
        try {
            data.add(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }
    public OnlineThemeListAdapter(Activity context, ArrayList<ThemeData> data) {
        this.data = data;
        mContext = context;
    }

    // Holds the views of one theme item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvDownload;
        ImageView ivTheme;
        public ViewHolder(View v) {
            super(v);
            ivTheme = v.findViewById(R.id.ivTheme);
            tvName = v.findViewById(R.id.tvName);
            tvDownload = v.findViewById(R.id.tvDownload);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public OnlineThemeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_theme, parent, false);

        return new ViewHolder(v);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.tvName.setText(data.get(position).getBanner_name());
        // The check runs on each bind, so a theme installed since the last bind flips from
        // Download to Open when its row is next rebound.
        if (isAppInstalled(data.get(position).getPackagename()))
        holder.tvDownload.setText("Open");
        else
        holder.tvDownload.setText("Download");
        Picasso.with(mContext)
                .load(data.get(position).getBanner_img())
                .placeholder(R.drawable.iv_photo_back)   // optional
                .error(R.drawable.iv_photo_back)      // optional
                .into(holder.ivTheme);
        // The listener keeps the position from bind time. notifyDataSetChanged rebinds rows, which
        // sets a fresh listener with the current position.
        holder.ivTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils.saveThemeId(mContext, "id", data.get(position).getTheme_id(), data.get(position).getPackagename());
                Utils.saveThemeName(mContext, "name", data.get(position).getBanner_name(), data.get(position).getPackagename());
                Utils.saveUrl(mContext, "banner", data.get(position).getBanner_img(), data.get(position).getPackagename());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme needs a store app that handles it; with none, no page opens.
                intent.setData(Uri.parse("market://details?id=" + data.get(position).getPackagename()));
                try {
                    mContext.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Rebinds every row, which runs the install check again for each label.
                notifyDataSetChanged();
                RatingDialogue ratingDialogue = new RatingDialogue(mContext);
                ratingDialogue.getDialogue();

            }
        });

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return data.size();
    }

    private boolean isAppInstalled(String packageName) {
        PackageManager pm = mContext.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, and that is the only path that returns false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }
}
