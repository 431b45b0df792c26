package com.google.urlassistant;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.annotations.NotNull;

/** The deep links that the activities of one or more modules declare. */
public class DeepLinks {
  /**
   * Kept in insertion order. The first link that matches a URL decides its activity, so order
   * matters.
   */
  private final List<DeepLink> myDeepLinkList = new ArrayList<>();

  @NotNull
  public List<DeepLink> getDeepLinkList() {
    // Returns the live list, not a copy; DeepLinkUtils adds to it directly.
    return myDeepLinkList;
  }

  public void addDeepLinks(@NotNull List<DeepLink> deepLinks) {
    myDeepLinkList.addAll(deepLinks);
  }

  /**
   * DeepLinkUtils indexes PATH_ATTRIBUTES by these ordinals, so the order of the constants must
   * not change.
   */
  public enum PathType { PATH, PATH_PREFIX, PATH_PATTERN }

  public static class DeepLink {
    private final URL myUrl;
    private final PathType myPathType;
    private final ActivityData myActivityData;

    public DeepLink(@NotNull URL url, @NotNull PathType pathType, @NotNull ActivityData activityData) {
      myUrl = url;
      myPathType = pathType;
      myActivityData = activityData;
    }

    /** The scheme and host, with the path as the manifest writes it. */
    @NotNull
    public URL getUrl() {
      return myUrl;
    }

    @NotNull
    public PathType getPathType() {
      return myPathType;
    }

    @NotNull
    public ActivityData getActivityData() {
      return myActivityData;
    }
  }
}
