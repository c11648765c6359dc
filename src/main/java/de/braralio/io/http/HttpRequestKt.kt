package de.braralio.io.http
