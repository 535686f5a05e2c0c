package org.zallatec.top;

import java.util.ArrayList;

/**
 * 排行榜更新监听器
 */
public interface TopListener {
  /**
   * On tops loaded.
   *
   * @param tops the tops
   */
  void onTopsLoaded(ArrayList tops);
}
