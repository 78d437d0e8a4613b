/*
 * Describes ButtonPressedEvent as a record type with no properties, carrying one OptimizedRecord
 * annotation given 20 and default retention, and the shared empty converter array. The class is
 * abstract and only holds this constant.
 */
package ui.button.descriptors;

import expo.modules.kotlin.types.OptimizedRecord;
import expo.modules.ui.button.ButtonPressedEvent;

import metadata.AnnotationRetention;

import records.EmptyArrays;
import records.PropertyAccessor;
import records.PropertyDescriptor;
import records.RecordDescriptor;

import reflection.AnnotationSpec;

public abstract class ButtonEventDefinition implements PropertyAccessor {
    public static final RecordDescriptor buttonEventType =
            new RecordDescriptor(
                    ButtonPressedEvent.class,
                    new AnnotationSpec[] { new AnnotationSpec(OptimizedRecord.class, 20, AnnotationRetention.DEFAULT) },
                    new PropertyDescriptor[0],
                    EmptyArrays.converters);
}
