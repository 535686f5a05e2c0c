/*
 * Feeds leaderboard records to a ListView, one row per TopRecord in list order, showing rank,
 * name, tile number and score. Rows are recycled through a view holder kept in the view tag. After
 * swapping in a new list with setTops, the caller must call notifyDataSetChanged.
 */
package org.zallatec.top;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import org.zallatec.move2048ufh.R;

/**
 * The type Top adapter.
 */
final class TopAdapter extends BaseAdapter {

  /**
   * The Activity.
   */
  final TopActivity activity;
  private ArrayList tops;
  private Context context;
  private LayoutInflater inflater;
  private String highlightName;

  /**
   * Instantiates a new Top adapter.
   *
   * @param activity the activity
   * @param context  the context
   * @param tops     the tops
   */
  public TopAdapter(TopActivity activity, Context context, ArrayList tops) {
    this.activity = activity;
    this.tops = tops;
    this.context = context;
    // The context must be an Activity, because it is cast to reach its layout inflater.
    this.inflater = ((Activity) this.context).getLayoutInflater();
  }

  /**
   * Sets highlight name.
   *
   * @param name the name
   */
  public final void setHighlightName(String name) {
    highlightName = name;
  }

  /**
   * Sets tops.
   *
   * @param tops the tops
   */
  public final void setTops(ArrayList tops) {
    this.tops = tops;
  }

  @Override
  public final int getCount() {
    return tops.size();
  }

  @Override
  public final Object getItem(int position) {
    return tops.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    TopViewHolder holder;
    // A recycled view without a TopViewHolder tag is inflated afresh rather than cast.
    if (view == null || !(view.getTag() instanceof TopViewHolder)) {
      view = inflater.inflate(R.layout.toplist_item, null);
      holder = new TopViewHolder(this);
      view.setTag(holder);
      holder.rankView = view.findViewById(R.id.top_rank);
      holder.nameView = view.findViewById(R.id.top_name);
      holder.scoreView = view.findViewById(R.id.top_score);
      holder.numberView = view.findViewById(R.id.top_number);
    } else {
      holder = (TopViewHolder) view.getTag();
    }
    TopRecord rec = (TopRecord) tops.get(position);
    // Rank is 1-based, so the record at position 0 shows as 1.
    holder.rankView.setText(position + 1 + "");
    holder.nameView.setText(rec.name);
    holder.numberView.setText(String.format("%d", rec.number));
    holder.scoreView.setText(rec.score + "");
    // Both colours are set on every call because a recycled row keeps the colour of the record it
    // last showed. Names equal to highlightName are red.
    if (null != highlightName && rec.name.compareTo(highlightName) == 0) {
      holder.nameView.setTextColor(Color.RED);
    } else {
      holder.nameView.setTextColor(Color.WHITE);
    }
    // Numbers above 1024 are drawn gold and all others white.
    if (rec.number > 1024) {
      holder.numberView.setTextColor(Color.rgb(255, 215, 0));
    } else {
      holder.numberView.setTextColor(Color.WHITE);
    }
    return view;
  }
}
