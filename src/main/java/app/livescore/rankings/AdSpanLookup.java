package app.livescore.rankings;

import androidx.recyclerview.widget.GridLayoutManager;

class AdSpanLookup extends GridLayoutManager.SpanSizeLookup {

  final VellaRioAdapter adapter;

  AdSpanLookup(final VellaRioAdapter adapter) {

    super();

    this.adapter = adapter;
  }

  /**
   * isHeaderAt is still called, so position must index an existing item.
   */
  @Override public int getSpanSize(int position) {

    // headers and rows both take a single span
    return (adapter.isHeaderAt(position) ? 1 : 1);
  }
}
