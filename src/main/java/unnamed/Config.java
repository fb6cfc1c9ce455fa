package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A plan's config: the items it includes and excludes. */
public final class Config {
    public List includes = new ArrayList();
    public List excludes = new ArrayList();
}
