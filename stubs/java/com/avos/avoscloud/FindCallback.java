// Stand-in for the cloud client's query callback.
package com.avos.avoscloud;

import java.util.List;

/**
 * Query results or an error arrive through done.
 */
public abstract class FindCallback<T extends AVObject> {
    public abstract void done(List<T> objects, AVException e);
}
