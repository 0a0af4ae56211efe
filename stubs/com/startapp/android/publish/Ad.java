// Stand-in for the StartApp ad SDK, which no registry serves: it shows no ads and reaches no server.
package com.startapp.android.publish;

/** An ad, as the listeners receive it. */
public class Ad {
}
