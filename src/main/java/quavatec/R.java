package quavatec;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int quavatec_reapply_guard_container = 2131363077;
  }

  public static final class layout {
    private layout() {}

    public static int quavatec_chronometer = 2131559704;

    // Two layout variants for the reapply guard.
    public static int quavatec_reapply_guard_a = 2131559705;
    public static int quavatec_reapply_guard_b = 2131559706;
  }

  public static final class xml {
    private xml() {}

    public static int quavatec_file_paths = 2132148241;
  }
}
