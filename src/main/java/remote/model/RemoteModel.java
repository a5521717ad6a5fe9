/*
 * Serves as a base for remote models identified by a name, a base model type and a model type.
 * Equality, hashing and the text form all use exactly those three fields. The two static maps are
 * EnumMaps keyed by BaseModelType, so only that enum's constants can be keys and iteration follows
 * declaration order.
 */
package remote.model;

import basemodel.BaseModelType;

import modeltype.ModelType;

import java.util.EnumMap;
import java.util.Map;

import objects.EqualityHelpers;

import tostring.ToStringHelper;
import tostring.ToStringHelpers;

public abstract class RemoteModel {

    private static final Map cachedModels = new EnumMap<>(BaseModelType.class);

    public static final Map typeRegistry = new EnumMap<>(BaseModelType.class);

    public RemoteModel(String modelName, BaseModelType baseModel, ModelType modelType) {
        this.modelName = modelName;
        this.baseModel = baseModel;
        this.modelType = modelType;
    }

    private String modelName;
    private BaseModelType baseModel;
    private ModelType modelType;

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. Otherwise any RemoteModel with equal fields
        // matches, even one of a different subclass.
        if (o != this) {
            if (!(o instanceof RemoteModel)) {
                return false;
            }
            RemoteModel remoteModel = (RemoteModel) o;
            return  EqualityHelpers.equal(this.modelName, remoteModel.modelName) && EqualityHelpers.equal(this.baseModel, remoteModel.baseModel) &&  EqualityHelpers.equal(this.modelType, remoteModel.modelType);
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, so equal models always hash alike.
        return EqualityHelpers.hash(this.modelName,  this.baseModel,  this.modelType);
    }

    @Override
    public String toString() {
        // The text form lists the three fields under the label "RemoteModel", whatever the
        // subclass is.
        ToStringHelper BaseFragmentHelper = ToStringHelpers.of("RemoteModel");
        BaseFragmentHelper.add("modelName", this.modelName);
        BaseFragmentHelper.add("baseModel", this.baseModel);
        BaseFragmentHelper.add("modelType", this.modelType);
        return BaseFragmentHelper.toString();

    }

}
