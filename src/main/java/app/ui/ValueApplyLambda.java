/*
 * Applies a value from a ValueSource to a LayerScope when invoked with that scope. Every case of
 * the switch, including default, calls scope.setValue(source.value()), so caseIndex does not
 * change the outcome and any int is accepted. The return value is always UnitValue.instance.
 */
package app.ui;

import core.UnitValue;
import graphics.LayerScope;
import kotlin.jvm.functions.Function1;
import material.ValueSource;

public final class ValueApplyLambda implements Function1 {
    public final int caseIndex;
    public final ValueSource source;

    public ValueApplyLambda(ValueSource source, int caseIndex) {
        this.caseIndex = caseIndex;
        this.source = source;
    }

    @Override
    public final Object invoke(Object obj) {
                int index = this.caseIndex;
                LayerScope scope = (LayerScope) obj;
                // The argument must be a LayerScope, otherwise the cast above throws
                // ClassCastException before any case runs.
                switch (index) {
                    case 0:
                        scope.setValue(this.source.value());
                        break;
                    case 1:
                        scope.setValue(this.source.value());
                        break;
                    case 2:
                        scope.setValue(this.source.value());
                        break;
                    case 3:
                        scope.setValue(this.source.value());
                        break;
                    case 4:
                        scope.setValue(this.source.value());
                        break;
                    case 5:
                        scope.setValue(this.source.value());
                        break;
                    case 6:
                        scope.setValue(this.source.value());
                        break;
                    case 7:
                        scope.setValue(this.source.value());
                        break;
                    default:
                        scope.setValue(this.source.value());
                        break;
                }
                return UnitValue.instance;

    }
}
