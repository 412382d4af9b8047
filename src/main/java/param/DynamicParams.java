/*
 * An empty Serializable argument type, taken by BaseRouter.openUserDynamic.
 */
package param;

import java.io.Serializable;

public class DynamicParams implements Serializable {
}
