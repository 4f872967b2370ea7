// Stand-in for the ad SDK, which no registry serves: only the members the bundled code calls.
package com.google.ads;

import java.io.IOException;

final class bq extends IOException {
}
