package com.toast.style;

/**
 * Stand-in for the outside toast library's style: only the one style that the program names.
 */
public enum ToastStyle {
  NORMAL
}
