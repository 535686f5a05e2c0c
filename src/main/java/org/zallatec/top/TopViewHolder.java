/*
 * Holds the rank, name, score and number text views of one ranking row together with its
 * TopAdapter; only the adapter is fixed at construction, and the view fields are not final and
 * start null.
 */
package org.zallatec.top;

import android.widget.TextView;

/**
 * The views of one ranking row.
 */
final class TopViewHolder {
  /**
   * The Adapter.
   */
  final TopAdapter adapter;
  /**
   * The Rank view.
   */
  TextView rankView;
  /**
   * The Name view.
   */
  TextView nameView;
  /**
   * The Score view.
   */
  TextView scoreView;
  /**
   * The Number view.
   */
  TextView numberView;

  /**
   * Instantiates a new Top view holder.
   *
   * @param adapter the adapter
   */
  TopViewHolder(TopAdapter adapter) {
    this.adapter = adapter;
  }
}
