// Stand-in for the support library's AppCompatActivity: the same base as c, under its readable name.
package android.support.v7.app;

public class AppCompatActivity extends c {
}
