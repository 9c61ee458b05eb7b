/*
 * Supplies FileLogger instances to Dagger: get builds a new logger on every call, while create
 * always hands back the one shared factory held lazily in InstanceHolder.
 */
package pro.dorlevia.pod.euvic.core.logger;

import dagger.internal.Factory;

public final class FileLogger_Factory implements Factory<FileLogger> {
  @Override
  public FileLogger get() {
    return newInstance();
  }

  public static FileLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileLogger newInstance() {
    return new FileLogger();
  }

  private static final class InstanceHolder {
    static final FileLogger_Factory INSTANCE = new FileLogger_Factory();
  }
}
