// Stands in for leobert's MagicBox annotation osp.leobert.android.magicbox.annotations.KeepSuperState
// (not served by a registry): a marker on activities; the MagicBox build plugin that acts on it is
// not part of this build, so it only marks.
package osp.leobert.android.magicbox.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepSuperState {
}
