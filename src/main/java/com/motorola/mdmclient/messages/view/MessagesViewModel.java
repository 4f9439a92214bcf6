/*
 * Exposes the repository's message LiveData to the UI; the reference is read once at construction,
 * so later reassignment of repository.messages is not seen here.
 */
package com.motorola.mdmclient.messages.view;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.motorola.mdmclient.messages.domain.models.Message;

import messagerepository.MessageRepository;

import java.util.List;

public final class MessagesViewModel extends ViewModel {
    public final MessageRepository repository;
    public LiveData<List<Message>> messages;

    public MessagesViewModel(MessageRepository repository) {
        super();
        this.repository = repository;
        messages = repository.messages;
    }
}
