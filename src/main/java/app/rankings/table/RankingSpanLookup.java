package app.rankings.table;

import androidx.recyclerview.widget.GridLayoutManager;

class RankingSpanLookup extends GridLayoutManager.SpanSizeLookup {

  final RankingsAdapter adapter;

  RankingSpanLookup(final RankingsAdapter adapter) {

    super();

    this.adapter = adapter;
  }

  /**
   * isHeader is still called, so position must index an existing item.
   */
  @Override public int getSpanSize(int position) {

    // headers and rows both take a single span
    return (adapter.isHeader(position) ? 1 : 1);
  }
}
