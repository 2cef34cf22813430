"""Replacement of the Datacake helper scripts' shared part (the scripts LoraProvisioner runs are not in the
project): sends one GraphQL request to the URL in the environment variable DATACAKE_URL with the
"Authorization" header given (e.g. "Token <key>") and prints the reply body, one JSON document, on stdout.
On a failure it prints a JSON document with "errors". Standard library only."""

import json
import os
import sys
import urllib.error
import urllib.request


def gql_string(text):
    """A GraphQL string literal (JSON string escapes are valid GraphQL escapes)."""
    return json.dumps(text)


def send(authorization, query):
    url = os.environ.get("DATACAKE_URL")
    if not url:
        print(json.dumps({"errors": [{"message": "DATACAKE_URL is not set"}]}))
        return
    request = urllib.request.Request(url, data=json.dumps({"query": query}).encode("utf-8"), method="POST",
                                     headers={"Authorization": authorization, "Content-Type": "application/json",
                                              "Accept": "application/json"})
    try:
        with urllib.request.urlopen(request, timeout=30) as reply:
            print(reply.read().decode("utf-8"))
    except urllib.error.HTTPError as e:
        print(e.read().decode("utf-8", "replace") or json.dumps({"errors": [{"message": str(e)}]}))
    except Exception as e:  # no connection: answer in the reply's shape, the caller reads it as failure
        print(json.dumps({"errors": [{"message": str(e)}]}))


def usage(text):
    print(json.dumps({"errors": [{"message": "usage: " + os.path.basename(sys.argv[0]) + " " + text}]}))
    sys.exit(2)
