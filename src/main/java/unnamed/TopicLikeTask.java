/*
 * Runs a topic like off the UI thread for LaunchParamsHandler. With null params it only refreshes
 * topics. With a "tid=<ids>" pair it likes the topics, and only if the reply contains "true" does
 * it refresh, set the topic-liked flag and record an "llt" event with commas turned into "~". A
 * one-element array does nothing.
 */
package unnamed;

class TopicLikeTask implements Runnable {
  final LaunchParamsHandler owner;

  final String[] params;
  TopicLikeTask(LaunchParamsHandler launchParamsHandler, String[] params) {
    this.owner = launchParamsHandler;
    this.params = params;
  }

  @Override
  public void run() {
    boolean liked = false;
    if (this.params == null) {
      TopicActions.refresh(true);
    } else if (this.params.length >= 2) {
      String result = TopicActions.like(1, this.params[1], 0, false);
      if (!StringUtils2.isEmpty(result) && result.contains("true")) {
        liked = true;
      } else {
        liked = false;
      }
      if (liked) {
        TopicActions.refresh(true);
        PrefUtil.putPrefBoolean("has_topic_liked", true);
        EventManager.getInstance().recordEvent("llt", new String[]{"refer:plaunch", "tids:" + AppConfig.launchParams.replaceAll("[\\,]", "~")});
      }
    }
  }
}
