/*
 * Builds the WebView provider factory once, when the class loads: a reflective handler is wrapped
 * in a proxy of the boundary interface and then in an IndexedWrapper. Reflection failures are
 * logged and leave the factory null, while a missing class yields a FitScaling object instead.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

/**
 * Holds a singleton instance of {@link WebViewProviderFactory}, the entry point in Webview.
 */
public abstract class WebViewProviderHolder {
    /**
     * Static and final, so a null result from a failed lookup stays null for as long as the class
     * is loaded.
     */
    public static final WebViewProviderFactory providerFactory = getProviderFactory();

    private static WebViewProviderFactory getProviderFactory() {
        WebViewProviderFactory webViewProviderFactory = null;
        try {
            InvocationHandler handler = WebViewReflection.createHandler();
            WebViewProviderFactoryBoundaryInterface boundaryInterface = (WebViewProviderFactoryBoundaryInterface) SizingModifier.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler);
            webViewProviderFactory = new IndexedWrapper(boundaryInterface, 24);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            Main.log(e);
        } catch (ClassNotFoundException e) {
            // No provider is available; fall back to a stand-in.
            webViewProviderFactory = new FitScaling(0);
        }
        return webViewProviderFactory;
    }
}
