/*
 * Deprecated marker interface with no members; MvpdPickerActivity implements it.
 */
package co.dorrilia.abc.view.authentication;

@Deprecated
public interface ProvidersController {

}
