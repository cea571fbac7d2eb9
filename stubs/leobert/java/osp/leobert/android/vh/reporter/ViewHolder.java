// Stands in for leobert's VH-reporter annotation osp.leobert.android.vh.reporter.ViewHolder (not
// served by a registry): describes a view holder for the reporter's annotation processor, which is
// not part of this build.
package osp.leobert.android.vh.reporter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ViewHolder {
    String alias();

    String[] usage();

    int version();

    String pic() default "";
}
